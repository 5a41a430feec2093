/*
 * Holds one line-up entry exactly as Gson parsed it from the keys named in each @SerializedName.
 * There are no setters, so the values change only when the JSON is parsed again.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A player of a line-up; substitute is false when the key is absent.
 */
public class LineupPlayer {

    @SerializedName("player_number")
    @Expose
    private Integer playerNumber;

    @SerializedName("player_name")
    @Expose
    private String playerName;

    @SerializedName("position")
    @Expose
    private String position;

    @SerializedName("photo")
    @Expose
    private String photo;

    @SerializedName("substitute")
    @Expose
    private boolean substitute;

    /**
     * Returns a boxed Integer that stays null when player_number is missing or null; unboxing it
     * straight into an int throws NullPointerException.
     */
    public Integer getPlayerNumber() {
        return playerNumber;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPosition() {
        return position;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isSubstitute() {
        return substitute;
    }
}
