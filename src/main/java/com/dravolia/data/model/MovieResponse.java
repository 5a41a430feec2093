package com.dravolia.data.model;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.credits.Cast;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list reply of the older API: popular casters, the latest streams, or one page of a discover list.
 */
public class MovieResponse {

    @SerializedName("popular_casters")
    @Expose
    private List<Cast> popularCasters;

    @SerializedName("latest")
    @Expose
    private List<Media> latest;

    @SerializedName("data")
    @Expose
    private List<Media> globaldata;

    public List<Cast> getPopularCasters() {
        return popularCasters;
    }

    public List<Media> getLatest() {
        return latest;
    }

    public List<Media> getGlobaldata() {
        return globaldata;
    }
}
