/*
 * Paging source factory for one network filter: create wraps api.getNetworkMedia in a
 * MediaPagesDataSource, with source and code fixed and only the page number varying.
 */
package com.dravolia.data.datasource.networks;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.dravolia.data.datasource.MediaPagesDataSource;
import com.dravolia.data.local.entity.Media;
import com.dravolia.data.remote.ApiInterface;

/**
 * Makes the paged source of one network filter; each invalidation gets a fresh source.
 */
public class NetworksListDataSourceFactory extends DataSource.Factory<Integer, Media> {

    private final ApiInterface api;
    private final String source;
    private final String code;

    public NetworksListDataSourceFactory(ApiInterface api, String source, String code) {
        this.api = api;
        this.source = source;
        this.code = code;
    }

    @NonNull
    @Override
    public DataSource<Integer, Media> create() {
        // The log label holds source only, so two filters with the same source but different codes
        // log alike.
        return new MediaPagesDataSource(page -> api.getNetworkMedia(source, code, page), "Network titles of " + source);
    }
}
