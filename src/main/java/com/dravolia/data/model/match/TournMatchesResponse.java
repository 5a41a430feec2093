/*
 * Gson maps the top-level data key into TournMatchesData, and getData returns it unchanged, or
 * null when data is absent.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the matches-by-date call: {"data": {"leagues": [...]}}.
 */
public class TournMatchesResponse {

    @SerializedName("data")
    @Expose
    private TournMatchesData data;

    public TournMatchesData getData() {
        return data;
    }
}
