/*
 * Shows an image from a URL as the window background through one shared BackgroundManager. Each
 * update call first makes sure a manager is attached and cancels any pending load. It then either
 * clears the background or starts a delayed Glide load on the main thread. The current Glide
 * target is kept as shared state, so only the newest request may set its bitmap.
 */
package com.dravolia.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.leanback.app.BackgroundManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reuses the BackgroundManager while it stays attached; once its activity is gone, the next activity
 * passed in gives a new one.
 */
object BackgroundURIUpdater {
    private var backgroundManager: BackgroundManager? = null
    private var backgroundJob: Job? = null
    private var backgroundTarget: CustomTarget<Bitmap>? = null
    private val scope = CoroutineScope(Dispatchers.Main)

    fun updateBackground(
        activity: Activity,
        url: String?
    ) {
        // A null manager and a detached one both fail this check, so a fresh manager is fetched
        // for the given activity.
        if (backgroundManager?.isAttached != true) {
            backgroundManager = BackgroundManager.getInstance(activity)
            if (!backgroundManager!!.isAttached) {
                backgroundManager?.attach(activity.window)
            }
        }
        // Dropping the target makes any load already in flight fail the identity check below, so
        // an older image cannot replace a newer one.
        backgroundJob?.cancel()
        backgroundTarget = null
        if (url.isNullOrEmpty()) {
            backgroundManager?.clearDrawable()
            return
        }
        backgroundJob = scope.launch {
            // Short wait so rapid successive updates only load the last image
            delay(300)
            try {
                Glide.with(activity)
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // A target that a later call or clear() has replaced or dropped is
                            // ignored here, even if its bitmap arrives afterwards.
                            if (backgroundTarget !== this) return
                            try {
                                backgroundManager?.setBitmap(resource)
                            } catch (_: Exception) {
                            }
                        }
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    }.also { backgroundTarget = it })
            } catch (_: Exception) {
            }
        }
    }

    fun clear() {
        backgroundJob?.cancel()
        backgroundTarget = null
        backgroundManager?.clearDrawable()
    }
}
