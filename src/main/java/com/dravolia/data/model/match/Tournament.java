package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A tournament (league) and the season its matches are asked for.
 */
public class Tournament {

    @SerializedName("league_id")
    @Expose
    private Integer leagueId;

    @SerializedName("season")
    @Expose
    private Integer season;

    @SerializedName("name")
    @Expose
    private String name;

    /** Absolute URL, or a path relative to the server when it starts with "/". */
    @SerializedName("logo")
    @Expose
    private String logo;

    public Integer getLeagueId() {
        return leagueId;
    }

    public Integer getSeason() {
        return season;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
