package com.dravolia.ui.home;

/**
 * Interface for controlling auto-scroll behavior.
 */
public interface AutoScrollControl {
    /**
     * Stops automatic scrolling until resumeAutoScroll is called.
     */
    void pauseAutoScroll();
    void resumeAutoScroll();
}
