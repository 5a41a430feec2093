package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One league's matches on a day; matches is null when the key is absent.
 */
public class LeagueMatches {

    @SerializedName("league_name")
    @Expose
    private String leagueName;

    @SerializedName("league_logo")
    @Expose
    private String leagueLogo;

    @SerializedName("matches")
    @Expose
    private List<FootballMatch> matches;

    public String getLeagueName() {
        return leagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public List<FootballMatch> getMatches() {
        return matches;
    }
}
