/*
 * Gson fills both strings, and the setters let code change them afterwards; the @Expose marks
 * matter only to a Gson built to skip fields without them.
 */
package com.dravolia.data.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A VAST ad link and its click-through URL, kept by AdsManager.
 */
public class Ads {

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("clickThroughUrl")
    @Expose
    private String clickThroughUrl;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getClickThroughUrl() {
        return clickThroughUrl;
    }

    public void setClickThroughUrl(String clickThroughUrl) {
        this.clickThroughUrl = clickThroughUrl;
    }
}
