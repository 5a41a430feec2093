/*
 * A read-only record that Gson fills from a resume JSON object. It has no setters, so values
 * change only by parsing again. The three numeric fields are boxed and come back null when their
 * keys are missing.
 */
package com.dravolia.data.model.media;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where playback of a title stopped, per profile and device. Positions are in milliseconds.
 */
public class Resume {

    @SerializedName("tmdb")
    @Expose
    private String tmdb;

    @SerializedName("profile_id")
    @Expose
    private Integer profileId;

    @SerializedName("resume_position")
    @Expose
    private Integer resumePosition;

    @SerializedName("movie_duration")
    @Expose
    private Integer movieDuration;

    @SerializedName("resume_window")
    @Expose
    private Integer resumeWindow;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    public String getTmdb() {
        return tmdb;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public Integer getResumePosition() {
        return resumePosition;
    }

    /**
     * Both this getter and getResumePosition may return null, and unboxing either one to an int
     * throws NullPointerException. Check both before dividing position by duration, and check for
     * a duration of 0 before integer division.
     */
    public Integer getMovieDuration() {
        return movieDuration;
    }

    public Integer getResumeWindow() {
        return resumeWindow;
    }

    public String getType() {
        return type;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
