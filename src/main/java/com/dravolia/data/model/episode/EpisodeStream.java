package com.dravolia.data.model.episode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video source of an episode. supportedHosts 1 means the link is a host page that has to be
 * resolved first; embed 1 means it opens in the embed screen. header and useragent are sent with
 * the stream when set.
 */
public class EpisodeStream implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("server")
    @Expose
    private String server;

    @SerializedName("lang")
    @Expose
    private String lang;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("supported_hosts")
    @Expose
    private int supportedHosts;

    @SerializedName("embed")
    @Expose
    private int embed;

    @SerializedName("header")
    @Expose
    private String header;

    @SerializedName("useragent")
    @Expose
    private String useragent;

    @SerializedName("hls")
    @Expose
    private int hls;

    @SerializedName("drm")
    @Expose
    private int drm;

    @SerializedName("drmuuid")
    @Expose
    private String drmuuid;

    @SerializedName("drmlicenceuri")
    @Expose
    private String drmlicenceuri;

    public String getServer() {
        return server;
    }

    public String getLang() {
        return lang;
    }

    public String getLink() {
        return link;
    }

    public int getSupportedHosts() {
        return supportedHosts;
    }

    public int getEmbed() {
        return embed;
    }

    public String getHeader() {
        return header;
    }

    public String getUseragent() {
        return useragent;
    }

    public int getHls() {
        return hls;
    }

    public int getDrm() {
        return drm;
    }

    public String getDrmuuid() {
        return drmuuid;
    }

    public String getDrmlicenceuri() {
        return drmlicenceuri;
    }
}
