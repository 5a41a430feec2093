package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One football match as the matches endpoints send it. MatchDetails extends this class and Gson
 * fills both from one JSON object, so no serialized name here may repeat one of MatchDetails.
 * Boxed fields stay null when their key is absent.
 */
public class FootballMatch {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("league_name")
    @Expose
    private String leagueName;

    @SerializedName("league_logo")
    @Expose
    private String leagueLogo;

    @SerializedName("home_team")
    @Expose
    private Team homeTeam;

    @SerializedName("away_team")
    @Expose
    private Team awayTeam;

    @SerializedName("home_goals")
    @Expose
    private Integer homeGoals;

    @SerializedName("away_goals")
    @Expose
    private Integer awayGoals;

    @SerializedName("pen_home")
    @Expose
    private Integer penHome;

    @SerializedName("pen_away")
    @Expose
    private Integer penAway;

    /** API status code: NS, 1H, HT, 2H, ET, FT, AET, PEN, ... */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("live")
    @Expose
    private Boolean live;

    @SerializedName("elapsed")
    @Expose
    private String elapsed;

    @SerializedName("elapsed_extra")
    @Expose
    private String elapsedExtra;

    @SerializedName("match_date")
    @Expose
    private String matchDate;

    /** Kick-off time as sent ("HH:mm"), shown when no kick-off timestamp is given. */
    @SerializedName("match_time")
    @Expose
    private String matchTime;

    /** Kick-off as Unix seconds. */
    @SerializedName("kickoff_ts")
    @Expose
    private Long kickoffTs;

    @SerializedName("channels")
    @Expose
    private List<Channel> channels;

    @SerializedName("channel_name")
    @Expose
    private String channelName;

    @SerializedName("id_channel")
    @Expose
    private String idChannel;

    @SerializedName("name_channel")
    @Expose
    private String nameChannel;

    @SerializedName("img_channel")
    @Expose
    private String imgChannel;

    /** A side of the match: its name and logo URL (absolute, or relative to the server). */
    public static class Team {
        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("logo")
        @Expose
        private String logo;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }

    public Integer getId() {
        return id;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public Team getHomeTeam() {
        return homeTeam;
    }

    public Team getAwayTeam() {
        return awayTeam;
    }

    public Integer getHomeGoals() {
        return homeGoals;
    }

    public Integer getAwayGoals() {
        return awayGoals;
    }

    public Integer getPenHome() {
        return penHome;
    }

    public Integer getPenAway() {
        return penAway;
    }

    public String getStatus() {
        return status;
    }

    public Boolean getLive() {
        return live;
    }

    public String getElapsed() {
        return elapsed;
    }

    public String getElapsedExtra() {
        return elapsedExtra;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public Long getKickoffTs() {
        return kickoffTs;
    }

    /**
     * Kick-off in the device's time zone as "HH:mm" when a timestamp is known, else the time as
     * sent; null when neither is there.
     */
    public String getLocalMatchTime() {
        if (kickoffTs != null && kickoffTs > 0) {
            return new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(kickoffTs * 1000L));
        }
        return matchTime;
    }

    public List<Channel> getChannels() {
        return channels;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getIdChannel() {
        return idChannel;
    }

    public String getNameChannel() {
        return nameChannel;
    }

    public String getImgChannel() {
        return imgChannel;
    }
}
