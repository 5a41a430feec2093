/*
 * Gson fills a collection's id, name and poster path. There are no setters, so code only reads it,
 * and a missing id reads 0.
 */
package com.dravolia.data.model.collections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A named collection of titles.
 */
public class MediaCollection {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("poster_path")
    @Expose
    private String posterPath;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosterPath() {
        return posterPath;
    }
}
