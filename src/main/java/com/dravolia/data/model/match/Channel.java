/*
 * Holds one broadcast channel for a match as Gson reads it from JSON. Each field is bound to a
 * snake_case key by @SerializedName, and @Expose keeps it included when Gson is built to skip
 * unexposed fields. Every field is a boxed type, so a key missing from the JSON leaves it null
 * rather than zero or false, and callers must check before unboxing. Each channel carries its list
 * of MatchStream entries.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a Channel pass whole through Java serialization. Its streams list holds
 * MatchStream objects, which are Serializable too, as that requires.
 */
public class Channel implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("channel_id")
    @Expose
    private Integer channelId;

    @SerializedName("channel_name")
    @Expose
    private String channelName;

    @SerializedName("channel_logo")
    @Expose
    private String channelLogo;

    @SerializedName("server_url")
    @Expose
    private String serverUrl;

    @SerializedName("is_own_channel")
    @Expose
    private Boolean isOwnChannel;

    @SerializedName("commentator")
    @Expose
    private String commentator;

    /**
     * streams_count arrives as its own key and is not computed from streams, so the two can
     * disagree. Read the list size when the actual entries matter.
     */
    @SerializedName("streams_count")
    @Expose
    private Integer streamsCount;

    @SerializedName("streams")
    @Expose
    private List<MatchStream> streams;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelLogo() {
        return channelLogo;
    }

    public void setChannelLogo(String channelLogo) {
        this.channelLogo = channelLogo;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public Boolean getIsOwnChannel() {
        return isOwnChannel;
    }

    public void setIsOwnChannel(Boolean isOwnChannel) {
        this.isOwnChannel = isOwnChannel;
    }

    public String getCommentator() {
        return commentator;
    }

    public void setCommentator(String commentator) {
        this.commentator = commentator;
    }

    public Integer getStreamsCount() {
        return streamsCount;
    }

    public void setStreamsCount(Integer streamsCount) {
        this.streamsCount = streamsCount;
    }

    public List<MatchStream> getStreams() {
        return streams;
    }

    public void setStreams(List<MatchStream> streams) {
        this.streams = streams;
    }
}
