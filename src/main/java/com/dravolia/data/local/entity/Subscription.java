/*
 * Gson model of a followed title. media_id and media_type arrive as text and are returned
 * unchanged, and any key missing from the JSON leaves its field null, since nothing else sets the
 * fields.
 */
package com.dravolia.data.local.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A title the user follows for new episodes.
 */
public class Subscription {

    @SerializedName("media_id")
    @Expose
    private String mediaId;

    @SerializedName("media_type")
    @Expose
    private String mediaType;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("poster_path")
    @Expose
    private String posterPath;

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
