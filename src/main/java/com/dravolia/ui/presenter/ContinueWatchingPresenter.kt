/*
 * Builds and binds rounded, focusable cards for partly watched media in a Leanback row.
 * onCreateViewHolder sets the outline clipping and the focus listener once for each view.
 * onBindViewHolder runs on every bind and fills the title, the optional episode line, a
 * proportional progress bar and the image. onUnbindViewHolder cancels the image load. The progress
 * bar's pending sizing job is kept in a view tag so that the next bind can cancel it.
 */
package com.dravolia.ui.presenter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView

import androidx.leanback.widget.Presenter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper

class ContinueWatchingPresenter : Presenter() {

    companion object {
        private const val SCALE_DEFAULT  = 1.0f
        private const val SCALE_FOCUSED  = 1.08f
        private const val ANIM_DURATION  = 200L
        /**
         * The radius is converted with screen density both for the card outline and for Glide's
         * image rounding, so the two curves match.
         */
        private const val CORNER_RADIUS_DP = 12
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_continue_watching_card, parent, false)

        // ── Rounded corners via Outline ──
        val radiusPx = CORNER_RADIUS_DP * parent.context.resources.displayMetrics.density
        // The outline is read from the view's size each time it is requested, so it follows size
        // changes after creation.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radiusPx)
            }
        }
        view.clipToOutline = true

        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setOnFocusChangeListener { v, hasFocus -> animateFocus(v, hasFocus) }
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val media = item as Media
        val v = viewHolder.view

        val imgCw       = v.findViewById<ImageView>(R.id.cw_image)
        val tvTitle     = v.findViewById<TextView>(R.id.cw_title)
        val tvEpisode   = v.findViewById<TextView>(R.id.cw_episode)
        val progressBar = v.findViewById<View>(R.id.cw_progress_bar)

        val fontBold    = FontHelper.getBold(v.context)
        val fontRegular = FontHelper.getRegular(v.context)

        // Title
        tvTitle.text     = media.displayName
        tvTitle.typeface = fontBold

        if (!media.name.isNullOrEmpty()) {
            tvEpisode.text       = media.name
            tvEpisode.typeface   = fontRegular
            tvEpisode.visibility = View.VISIBLE
        } else {
            tvEpisode.visibility = View.GONE
        }

        val resumeMs   = media.resumePosition ?: 0L
        val totalMs    = media.totalDuration  ?: 0L
        // A recycled card may still have a sizing job queued from its previous item, and removing
        // the stored job stops it from overwriting this item's width.
        progressBar.removeCallbacks(progressBar.getTag(R.id.cw_progress_bar) as? Runnable)
        if (totalMs > 0L) {
            // The watched fraction is clamped to 0..1, so a resume point past the end cannot
            // overflow the track; for example, 30 minutes of 120 gives 0.25.
            val progress = (resumeMs.toFloat() / totalMs.toFloat()).coerceIn(0f, 1f)
            // The job is posted because the parent's width is only known after layout; with a 400
            // px parent and 0.25 it sets 100 px, and any fraction gives at least 1 px.
            val sizing = Runnable {
                val parentWidth = (progressBar.parent as View).width
                progressBar.layoutParams = progressBar.layoutParams.also {
                    it.width = (parentWidth * progress).toInt().coerceAtLeast(1)
                }
            }
            progressBar.setTag(R.id.cw_progress_bar, sizing)
            progressBar.post(sizing)
        } else {
            // A missing or zero duration empties the bar and skips the division.
            progressBar.layoutParams = progressBar.layoutParams.also { it.width = 0 }
        }

        // The poster is preferred, and the backdrop is used only when the poster path is null.
        val imageUrl = media.posterPath ?: media.backdropPath
        val roundPx  = (CORNER_RADIUS_DP * v.context.resources.displayMetrics.density).toInt()
        if (!imageUrl.isNullOrEmpty()) {
            // CenterCrop runs before RoundedCorners so the corners are cut on the visible crop; a
            // failed load shows the same background as the no-URL branch.
            Glide.with(v.context)
                .load(imageUrl)
                .transform(CenterCrop(), RoundedCorners(roundPx))
                .placeholder(android.R.color.transparent)
                .error(R.drawable.bg_card_rounded)
                .into(imgCw)
        } else {
            imgCw.setImageResource(R.drawable.bg_card_rounded)
        }

        // Hides any border left visible from the view's earlier use.
        v.findViewById<View>(R.id.cw_focus_border).visibility = View.INVISIBLE
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        try {
            val img = viewHolder.view.findViewById<ImageView>(R.id.cw_image)
            Glide.with(viewHolder.view.context).clear(img)
        } catch (_: Exception) {}
    }

    private fun animateFocus(view: View, hasFocus: Boolean) {
        val scale  = if (hasFocus) SCALE_FOCUSED else SCALE_DEFAULT
        val border = view.findViewById<View>(R.id.cw_focus_border)

        // Each animator gets only an end value and starts from the current value, so a quick focus
        // change reverses from mid-animation.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, "scaleX",    scale),
                ObjectAnimator.ofFloat(view, "scaleY",    scale),
                ObjectAnimator.ofFloat(view, "elevation", if (hasFocus) 12f else 0f)
            )
            duration = ANIM_DURATION
            start()
        }

        border?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
