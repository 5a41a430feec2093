/*
 * Gson fills fourteen read-only fields from one video's JSON. With no setters, only Gson sets the
 * values, and each boxed number stays null when its key is absent. Team names and dates are plain
 * strings here, not the Team objects or timestamps that FootballMatch uses.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A video of a match (goal or highlight) with its counts.
 */
public class EventVideo {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("home_team_name")
    @Expose
    private String homeTeamName;

    @SerializedName("away_team_name")
    @Expose
    private String awayTeamName;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    /**
     * Boxed Integer: a missing duration stays null, and unboxing it without a check throws
     * NullPointerException.
     */
    @SerializedName("duration")
    @Expose
    private Integer duration;

    @SerializedName("category")
    @Expose
    private String category;

    /**
     * Filled separately from category; this class derives neither string from the other.
     */
    @SerializedName("category_name_ar")
    @Expose
    private String categoryNameAr;

    /**
     * Both dates stay the server's strings; unlike FootballMatch's kick-off, nothing here parses
     * them or moves them to the device's time zone.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("match_date")
    @Expose
    private String matchDate;

    /**
     * The counts stay null, not 0, when absent, so code that reads them has to decide what to show
     * for a missing count.
     */
    @SerializedName("views_count")
    @Expose
    private Integer viewsCount;

    @SerializedName("event_time")
    @Expose
    private Integer eventTime;

    @SerializedName("comment_count")
    @Expose
    private Integer commentCount;

    /**
     * Kept as sent; this class does not resolve it against any base URL.
     */
    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryNameAr() {
        return categoryNameAr;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getMatchDate() {
        return matchDate;
    }

    public Integer getViewsCount() {
        return viewsCount;
    }

    public Integer getEventTime() {
        return eventTime;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
