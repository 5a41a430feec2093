/*
 * Mutable per-stream state holder that pairs a MediaStream with the quality name and extracted URL
 * found for it, plus four independent flags: ready, loading, failed and playing. Nothing ties the
 * flags together, so callers set and clear each one themselves; for example, setting failed does
 * not clear loading.
 */
package com.dravolia.data.model.stream;

public class ServerStatus {
    private MediaStream mediaStream;
    private String qualityName;
    private String extractedUrl;
    private boolean isReady;
    private boolean isLoading;
    private boolean isFailed;
    private boolean isPlaying;

    /**
     * A new status starts with no URL or quality and every flag false. The stream reference has no
     * setter, so it stays fixed for the object's life.
     */
    public ServerStatus(MediaStream mediaStream) {
        this.mediaStream = mediaStream;
        this.extractedUrl = null;
        this.qualityName = null;
        this.isReady = false;
        this.isLoading = false;
        this.isFailed = false;
        this.isPlaying = false;
    }

    // Getters and Setters
    public MediaStream getMediaStream() { return mediaStream; }
    public String getQualityName() { return qualityName; }
    public void setQualityName(String qualityName) { this.qualityName = qualityName; }
    public String getExtractedUrl() { return extractedUrl; }
    public void setExtractedUrl(String extractedUrl) { this.extractedUrl = extractedUrl; }
    public boolean isReady() { return isReady; }
    public void setReady(boolean ready) { isReady = ready; }
    public boolean isLoading() { return isLoading; }
    public void setLoading(boolean loading) { isLoading = loading; }
    public boolean isFailed() { return isFailed; }
    public void setFailed(boolean failed) { isFailed = failed; }
    public boolean isPlaying() { return isPlaying; }
    public void setPlaying(boolean playing) { isPlaying = playing; }
}
