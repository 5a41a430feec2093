/*
 * Holds the two team lineups of a match, read by Gson from the JSON keys home and away. Either
 * list stays null when its key is absent.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Lineups {

    @SerializedName("home")
    @Expose
    private List<LineupPlayer> home;

    @SerializedName("away")
    @Expose
    private List<LineupPlayer> away;

    public List<LineupPlayer> getHome() { return home; }
    public void setHome(List<LineupPlayer> home) { this.home = home; }
    public List<LineupPlayer> getAway() { return away; }
    public void setAway(List<LineupPlayer> away) { this.away = away; }
}
