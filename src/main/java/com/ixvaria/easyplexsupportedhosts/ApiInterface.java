package com.ixvaria.easyplexsupportedhosts;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Endpoints of the main API that the host resolvers read, relative to the base URL given to
 * setMainApiServer.
 */
public interface ApiInterface {

    /**
     * All host configurations, enabled or not; HostManager keeps the enabled ones.
     */
    @GET("hosts/configs")
    Call<ArrayList<HostManager.HostConfig>> getHostConfigs();
}
