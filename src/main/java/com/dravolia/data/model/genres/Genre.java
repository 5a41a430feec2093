/*
 * Read-only once Gson fills it; id is boxed, so it stays null when the key is absent.
 */
package com.dravolia.data.model.genres;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A genre: its id and its display name.
 */
public class Genre implements Serializable {

    /**
     * A fixed version keeps serialized copies readable after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
