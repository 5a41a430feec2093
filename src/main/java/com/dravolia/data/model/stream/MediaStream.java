package com.dravolia.data.model.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video source of a movie; server is its display name.
 */
public class MediaStream implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("server")
    @Expose
    private String server;

    public String getServer() {
        return server;
    }
}
