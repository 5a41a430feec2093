/*
 * Wraps the leagues array of a tournament matches response, read by Gson. The list is null when
 * the leagues key is absent.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TournMatchesData {

    @SerializedName("leagues")
    @Expose
    private List<LeagueMatches> leagues;

    public List<LeagueMatches> getLeagues() {
        return leagues;
    }

    public void setLeagues(List<LeagueMatches> leagues) {
        this.leagues = leagues;
    }
}
