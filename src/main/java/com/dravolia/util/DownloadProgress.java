/*
 * Mutable record of one media item's download position, holding the current segment index and
 * total segment count. Both start at zero, and the media id has no setter.
 */
package com.dravolia.util;

public class DownloadProgress {
    private String mediaId;
    private int currentIndex;
    private int totalSegments;
    
    public DownloadProgress(String mediaId) {
        this.mediaId = mediaId;
        this.currentIndex = 0;
        this.totalSegments = 0;
    }
    
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
    
    public void setTotalSegments(int totalSegments) {
        this.totalSegments = totalSegments;
    }
    
    public int getCurrentIndex() {
        return currentIndex;
    }
    
    public int getTotalSegments() {
        return totalSegments;
    }
    
    public String getMediaId() {
        return mediaId;
    }
}
