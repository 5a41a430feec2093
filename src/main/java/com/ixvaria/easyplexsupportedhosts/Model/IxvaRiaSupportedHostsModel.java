package com.ixvaria.easyplexsupportedhosts.Model;

/**
 * One resolved stream: its URL and the quality label shown to the user ("1Auto", "1080p", …).
 */
public class IxvaRiaSupportedHostsModel {
    private String url;
    private String quality;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
