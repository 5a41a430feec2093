/*
 * Runs one entry animation on a view through its ViewPropertyAnimator. It first cancels any
 * running animation, then sets the start offset and alpha for the chosen type, then animates back
 * to rest over DURATION after a delay that grows with position. Types NONE and unknown values only
 * cancel.
 */
package com.dravolia.util;

import android.view.View;

/**
 * Entry animations for list items. A position of -1 animates at once; other positions are
 * delayed a little more for each item, so a first screen of items comes in one after another.
 */
public final class ItemAnimation {

    /**
     * Type codes passed to animate; NONE and any unlisted value fall to the default branch.
     */
    private static final int NONE = 0;
    private static final int BOTTOM_UP = 1;
    private static final int FADE_IN = 2;
    private static final int LEFT_RIGHT = 3;
    private static final int RIGHT_LEFT = 4;

    private static final long DURATION = 300;
    private static final long STEP_DELAY = 60;

    private ItemAnimation() {
    }

    public static void animate(View view, int position, int type) {
        // Position 0 waits 60 ms and position 4 waits 300 ms; -1 waits 0. The delay has no cap, so
        // position 99 waits 6000 ms.
        long delay = position < 0 ? 0 : (position + 1) * STEP_DELAY;
        // Cancelled first, so a recycled view restarts from the start values set below.
        view.animate().cancel();
        switch (type) {
            case BOTTOM_UP:
                // Starts a quarter of the screen height below its place, fully transparent.
                view.setTranslationY(view.getResources().getDisplayMetrics().heightPixels / 4f);
                view.setAlpha(0f);
                view.animate().translationY(0f).alpha(1f).setStartDelay(delay).setDuration(DURATION).start();
                break;
            case FADE_IN:
                view.setAlpha(0f);
                view.animate().alpha(1f).setStartDelay(delay).setDuration(DURATION).start();
                break;
            case LEFT_RIGHT:
                // Starts half the screen width to the left; RIGHT_LEFT mirrors this from the
                // right.
                view.setTranslationX(-view.getResources().getDisplayMetrics().widthPixels / 2f);
                view.setAlpha(0f);
                view.animate().translationX(0f).alpha(1f).setStartDelay(delay).setDuration(DURATION).start();
                break;
            case RIGHT_LEFT:
                view.setTranslationX(view.getResources().getDisplayMetrics().widthPixels / 2f);
                view.setAlpha(0f);
                view.animate().translationX(0f).alpha(1f).setStartDelay(delay).setDuration(DURATION).start();
                break;
            default:
                break;
        }
    }
}
