/*
 * Process-wide registry of download progress keyed by media id, created lazily under a class lock.
 * initializeDownload must come first: updateProgress and setTotalSegments silently drop values for
 * unknown ids. Calling it again replaces the entry with a fresh one reset to zero. getProgress
 * returns null once removeDownload has run or for an id never initialized.
 */
package com.dravolia.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadProgressManager {
    private static DownloadProgressManager instance;
    private final Map<String, DownloadProgress> downloadProgressMap;
    
    private DownloadProgressManager() {
        downloadProgressMap = new ConcurrentHashMap<>();
    }
    
    public static synchronized DownloadProgressManager getInstance() {
        if (instance == null) {
            instance = new DownloadProgressManager();
        }
        return instance;
    }
    
    public void initializeDownload(String mediaId) {
        downloadProgressMap.put(mediaId, new DownloadProgress(mediaId));
    }
    
    public void updateProgress(String mediaId, int progress) {
        DownloadProgress downloadProgress = downloadProgressMap.get(mediaId);
        if (downloadProgress != null) {
            downloadProgress.setCurrentIndex(progress);
        }
    }
    
    public void setTotalSegments(String mediaId, int totalSegments) {
        DownloadProgress progress = downloadProgressMap.get(mediaId);
        if (progress != null) {
            progress.setTotalSegments(totalSegments);
        }
    }
    
    public DownloadProgress getProgress(String mediaId) {
        return downloadProgressMap.get(mediaId);
    }
    
    public void removeDownload(String mediaId) {
        downloadProgressMap.remove(mediaId);
    }
}
