/*
 * Gson fills seven read-only fields from one event's JSON. There are no setters, and every field
 * is boxed or a String, so a missing key leaves null rather than 0.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One event of a match (goal, card, substitution) at a minute, on the home or away side.
 */
public class Event {

    /**
     * Boxed, so a missing minute stays null; unboxing it into an int without a check throws
     * NullPointerException.
     */
    @SerializedName("time")
    @Expose
    private Integer time;

    @SerializedName("time_extra")
    @Expose
    private Integer timeExtra;

    @SerializedName("team_side")
    @Expose
    private String teamSide;

    @SerializedName("player")
    @Expose
    private String player;

    @SerializedName("assist")
    @Expose
    private String assist;

    /**
     * type and detail are the server's raw strings; this class maps neither to a fixed set of
     * values.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("detail")
    @Expose
    private String detail;

    public Integer getTime() {
        return time;
    }

    public Integer getTimeExtra() {
        return timeExtra;
    }

    public String getTeamSide() {
        return teamSide;
    }

    public String getPlayer() {
        return player;
    }

    public String getAssist() {
        return assist;
    }

    public String getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }
}
