/*
 * Models one playable stream of a channel: server, URL, type, quality, two flags and a deep link,
 * each filled by Gson from its snake_case key. extractUserAgent pulls a user-agent value out of
 * the deep link and returns a fixed default whenever the link gives none.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchStream implements Serializable {
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("server_name")
    @Expose
    private String serverName;

    @SerializedName("stream_url")
    @Expose
    private String streamUrl;

    @SerializedName("stream_type")
    @Expose
    private String streamType;

    @SerializedName("quality")
    @Expose
    private String quality;

    @SerializedName("is_xui")
    @Expose
    private Boolean isXui;

    @SerializedName("is_r2")
    @Expose
    private Boolean isR2;

    @SerializedName("deep_link")
    @Expose
    private String deepLink;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getStreamUrl() { return streamUrl; }
    public void setStreamUrl(String streamUrl) { this.streamUrl = streamUrl; }
    public String getStreamType() { return streamType; }
    public void setStreamType(String streamType) { this.streamType = streamType; }
    public String getQuality() { return quality; }
    public void setQuality(String quality) { this.quality = quality; }
    public Boolean getIsXui() { return isXui; }
    public void setIsXui(Boolean isXui) { this.isXui = isXui; }
    public Boolean getIsR2() { return isR2; }
    public void setIsR2(Boolean isR2) { this.isR2 = isR2; }
    public String getDeepLink() { return deepLink; }
    public void setDeepLink(String deepLink) { this.deepLink = deepLink; }

    /**
     * Extract User-Agent from the "&ua=" parameter of deep_link,
     * falling back to a default value when absent or blank.
     */
    public String extractUserAgent() {
        // Only the literal "&ua=" is searched for. A parameter that opens the query as "?ua=" is
        // not found, and the default is returned.
        if (deepLink == null || !deepLink.contains("&ua=")) return "TDMuaEG";
        try {
            // String.split treats "&ua=" as a regex, which here has no special characters.
            // Trailing empty pieces are dropped, so a link ending in "&ua=" gives one part and
            // falls through to the default.
            String[] parts = deepLink.split("&ua=");
            if (parts.length > 1) {
                String ua = parts[1];
                // Cuts at the next "&" so later parameters are dropped. For "x?a=1&ua=Foo&b=2",
                // parts[1] is "Foo&b=2" and the result is "Foo".
                if (ua.contains("&")) ua = ua.substring(0, ua.indexOf("&"));
                return ua.trim().isEmpty() ? "TDMuaEG" : ua.trim();
            }
        } catch (Exception ignored) {}
        return "TDMuaEG";
    }
}
