/*
 * Turns each Media item into a round actor card in a Leanback row. Binding writes the display name
 * in the bold font and loads the poster through Glide with a circle crop, or empties the image
 * when there is no URL. The focus listener is attached once per inflated view, so the same
 * animation runs however many times the holder is rebound. Unbinding cancels the Glide request so
 * a recycled view does not receive an earlier item's image.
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
 * Presenter for actor circle cards.
 */
class ActorCirclePresenter : Presenter() {

    companion object {
        /**
         * Length in milliseconds of the focus scale and elevation animation.
         */
        private const val ANIM_DURATION = 200L
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_circle_card, parent, false)

        view.setOnFocusChangeListener { v, hasFocus ->
            animateFocus(v, hasFocus)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Only Media items may be placed in rows using this presenter; any other type throws
        // ClassCastException here.
        val media = item as Media
        val view = viewHolder.view
        val imageView = view.findViewById<ImageView>(R.id.card_image)
        val titleView = view.findViewById<TextView>(R.id.card_title)

        titleView.text = media.displayName

        // Apply font
        val bold = FontHelper.getBold(view.context)
        titleView.typeface = bold

        // Load circular image
        val imageUrl = media.posterPath
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(view.context)
                .load(imageUrl)
                .transform(CircleCrop())
                .placeholder(android.R.color.transparent)
                .into(imageView)
        } else {
            // Clears whatever image a recycled view still shows from its previous item.
            imageView.setImageDrawable(null)
        }

        // Hide focus border by default
        view.findViewById<View>(R.id.card_focus_border).visibility = View.INVISIBLE
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Any exception from Glide while clearing is swallowed so unbinding never fails.
        try {
            val imageView = viewHolder.view.findViewById<ImageView>(R.id.card_image)
            Glide.with(viewHolder.view.context).clear(imageView)
        } catch (_: Exception) {}
    }

    private fun animateFocus(view: View, hasFocus: Boolean) {
        // Single-value animators start from the current property value, so a focus change
        // mid-animation continues smoothly toward 1.1 or back to 1.0.
        val scale = if (hasFocus) 1.1f else 1.0f
        val focusBorder = view.findViewById<View>(R.id.card_focus_border)

        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale)
        val elevation = ObjectAnimator.ofFloat(view, "elevation", if (hasFocus) 16f else 0f)

        val animSet = AnimatorSet()
        animSet.playTogether(scaleX, scaleY, elevation)
        animSet.duration = ANIM_DURATION
        animSet.start()

        focusBorder?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
