package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One round of a tournament, e.g. "Regular Season - 12", with its matches.
 */
public class TournamentRound {

    @SerializedName("round")
    @Expose
    private String round;

    @SerializedName("matches")
    @Expose
    private List<FootballMatch> matches;

    public String getRound() {
        return round;
    }

    public List<FootballMatch> getMatches() {
        return matches;
    }
}
