package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the match-details call: {"data": {...match...}}.
 */
public class MatchDetailsResponse {

    @SerializedName("data")
    @Expose
    private MatchDetails data;

    public MatchDetails getData() {
        return data;
    }
}
