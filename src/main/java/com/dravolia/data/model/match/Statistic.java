package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One statistic of a match with the home and away values as sent (e.g. "55%").
 */
public class Statistic {

    @SerializedName("stat_name")
    @Expose
    private String statName;

    @SerializedName("home_value")
    @Expose
    private String homeValue;

    @SerializedName("away_value")
    @Expose
    private String awayValue;

    public String getStatName() {
        return statName;
    }

    public String getHomeValue() {
        return homeValue;
    }

    public String getAwayValue() {
        return awayValue;
    }
}
