/*
 * Presents Media items as circular channel-logo cards from the item_live_card layout. Binding sets
 * the display name in bold and loads posterPath through Glide with a circle crop. Focus handling
 * is set up once per view at creation: a listener animates scale and elevation and shows the focus
 * border. Unbinding clears the Glide load so recycled views drop their image.
 */
package com.dravolia.ui.presenter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Presenter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper

/**
 * Circular channel logo card presenter.
 * Drives focus scale animations and elevation.
 */
class LiveTvPresenter : Presenter() {

    companion object {
        private const val ANIM_DURATION = 200L
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_live_card, parent, false)
        // The listener is attached once per view and survives rebinds, so it never depends on the
        // bound item.
        view.setOnFocusChangeListener { v, hasFocus -> animateFocus(v, hasFocus) }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Any item that is not Media throws ClassCastException here.
        val channel = item as Media
        val view = viewHolder.view
        val tvTitle = view.findViewById<TextView>(R.id.card_title)
        val imgPoster = view.findViewById<ImageView>(R.id.card_image)
        val border = view.findViewById<View>(R.id.card_focus_border)

        tvTitle.text = channel.displayName
        tvTitle.typeface = FontHelper.getBold(view.context)

        val logoUrl = channel.posterPath
        // A null or empty path clears the image so a recycled card doesn't show the previous logo.
        if (!logoUrl.isNullOrEmpty()) {
            Glide.with(view.context)
                .load(logoUrl)
                .transform(CircleCrop())
                .placeholder(android.R.color.transparent)
                .into(imgPoster)
        } else {
            imgPoster.setImageDrawable(null)
        }

        // Each bind resets the border to hidden; only the focus listener shows it.
        border.visibility = View.INVISIBLE
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        try {
            val imgPoster = viewHolder.view.findViewById<ImageView>(R.id.card_image)
            // Any exception from the clear is swallowed.
            Glide.with(viewHolder.view.context).clear(imgPoster)
        } catch (_: Exception) {}
    }

    private fun animateFocus(view: View, hasFocus: Boolean) {
        // Each ObjectAnimator gets one value, so it animates from the property's current value.
        // Losing focus in the middle of an animation therefore reverses from where it stands.
        val scale = if (hasFocus) 1.1f else 1.0f
        val border = view.findViewById<View>(R.id.card_focus_border)

        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale)
        // View elevation is in pixels, so focus raises the card to 16 px.
        val elevation: ObjectAnimator = ObjectAnimator.ofFloat(view, "elevation", if (hasFocus) 16f else 0f)

        val set = AnimatorSet()
        set.playTogether(scaleX, scaleY, elevation)
        set.duration = ANIM_DURATION
        set.start()

        // The border flips at once, without animating.
        border?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
