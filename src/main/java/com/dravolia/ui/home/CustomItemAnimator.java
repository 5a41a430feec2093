/*
 * Replaces RecyclerView change animations with a cross-fade: the old item view fades out and the
 * new one fades in over the animator's change duration. Holder info created by this animator is a
 * private marker subclass, and animateChange checks for it before running each fade. When the old
 * and new holder are the same object, the default animator handles the change.
 */
package com.dravolia.ui.home;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Custom ItemAnimator for RecyclerView that fades items on change.
 */
public class CustomItemAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, 
                                 ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // Custom animation for item changes
        if (oldHolder == newHolder) {
            // A change that reuses one holder cannot cross-fade two views, so it is left to
            // DefaultItemAnimator.
            return super.animateChange(oldHolder, newHolder, preInfo, postInfo);
        }
        if (preInfo != null && preInfo instanceof CustomItemHolderInfo) {
            ViewCompat.animate(oldHolder.itemView)
                .alpha(0f)
                .setDuration(getChangeDuration())
                .withEndAction(() -> {
                    // Restore full opacity before reporting the change finished, so the old view
                    // is not recycled while still invisible.
                    oldHolder.itemView.setAlpha(1f);
                    dispatchChangeFinished(oldHolder, true);
                })
                .start();
        }

        if (postInfo != null && postInfo instanceof CustomItemHolderInfo) {
            newHolder.itemView.setAlpha(0f);
            ViewCompat.animate(newHolder.itemView)
                .alpha(1f)
                .setDuration(getChangeDuration())
                .withEndAction(() -> dispatchChangeFinished(newHolder, true))
                .start();
        }

        // Returning false tells RecyclerView no later runPendingAnimations call is needed, since
        // both fades were started right away.
        return false;
    }

    @Override
    public ItemHolderInfo obtainHolderInfo() {
        // Returning the marker subclass makes the instanceof checks in animateChange pass for
        // holder info this animator records.
        return new CustomItemHolderInfo();
    }

    private static class CustomItemHolderInfo extends ItemHolderInfo {
    }
}
