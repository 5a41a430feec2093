/*
 * Extends the match model with detail data: api ids for both teams and the league, round, venue,
 * referee, a featured flag, and the match's events, statistics and lineups. Gson fills it from one
 * JSON object through the @SerializedName keys, so the fields inherited from FootballMatch are
 * read from the same object. Scalar fields are boxed and stay null when their key is missing.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MatchDetails extends FootballMatch {

    @SerializedName("api_home_team_id")
    @Expose
    private Integer apiHomeTeamId;

    @SerializedName("api_away_team_id")
    @Expose
    private Integer apiAwayTeamId;

    @SerializedName("api_league_id")
    @Expose
    private Integer apiLeagueId;

    @SerializedName("round")
    @Expose
    private String round;

    @SerializedName("venue")
    @Expose
    private String venue;

    @SerializedName("referee")
    @Expose
    private String referee;

    /**
     * Bound to the JSON key is_featured. The accessors below are named getFeatured and
     * setFeatured, but only the key matters to Gson.
     */
    @SerializedName("is_featured")
    @Expose
    private Boolean isFeatured;

    /**
     * Starts as an empty list, so a response without an events key still yields a list to iterate.
     * setEvents can still replace it with null, so the empty default is not a guarantee.
     */
    @SerializedName("events")
    @Expose
    private List<Event> events = new ArrayList<>();

    /**
     * Has the same empty default as events, for a response that has no statistics key.
     */
    @SerializedName("statistics")
    @Expose
    private List<Statistic> statistics = new ArrayList<>();

    /**
     * Unlike the two lists, lineups has no default and is null when its key is missing.
     */
    @SerializedName("lineups")
    @Expose
    private Lineups lineups;

    public Integer getApiHomeTeamId() {
        return apiHomeTeamId;
    }

    public void setApiHomeTeamId(Integer apiHomeTeamId) {
        this.apiHomeTeamId = apiHomeTeamId;
    }

    public Integer getApiAwayTeamId() {
        return apiAwayTeamId;
    }

    public void setApiAwayTeamId(Integer apiAwayTeamId) {
        this.apiAwayTeamId = apiAwayTeamId;
    }

    public Integer getApiLeagueId() {
        return apiLeagueId;
    }

    public void setApiLeagueId(Integer apiLeagueId) {
        this.apiLeagueId = apiLeagueId;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public Boolean getFeatured() {
        return isFeatured;
    }

    public void setFeatured(Boolean featured) {
        isFeatured = featured;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public List<Statistic> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<Statistic> statistics) {
        this.statistics = statistics;
    }

    public Lineups getLineups() {
        return lineups;
    }

    public void setLineups(Lineups lineups) {
        this.lineups = lineups;
    }
}
