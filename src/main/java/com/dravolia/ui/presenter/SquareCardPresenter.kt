/*
 * Renders a Media item as a square leanback card. onCreateViewHolder inflates the layout once per
 * holder, rounds the inner focus container's corners and attaches a focus listener.
 * onBindViewHolder then fills the title and poster for each item, and onUnbindViewHolder clears
 * the Glide request when the holder is recycled. Focus changes go through animateFocus, which
 * scales and raises the card and shows the border, so bind hides the border again to start a
 * reused holder unfocused.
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
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper

/**
 * Card presenter using item_square_card.xml.
 *
 * - Scale and elevation animation on focus
 * - Focus border shown while focused
 * - Rounded corners via ViewOutlineProvider
 * - Bold font for the title
 * - Glide for image loading
 */
class SquareCardPresenter : Presenter() {

    companion object {
        /**
         * Milliseconds shared by the scale and elevation animators, so all three finish together.
         */
        private const val ANIM_DURATION = 200L
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context

        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_square_card, parent, false)

        // Rounded corners via ViewOutlineProvider
        val cornerRadius: Float = context.resources.getDimension(R.dimen.card_radius)
        view.findViewById<View>(R.id.card_focus_container).apply {
            // The outline is computed from the view's current width and height whenever it is
            // queried, so it follows size changes; a 200x200 container with a 12px radius clips to
            // a 200x200 rectangle with 12px corners.
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, outline: Outline) {
                    outline.setRoundRect(0, 0, v.width, v.height, cornerRadius)
                }
            }
            // Without clipping, the outline would only shape the shadow; with it, the poster image
            // is also trimmed to the rounded rectangle.
            clipToOutline = true
        }

        // Focus animation — scale + elevation + border
        view.setOnFocusChangeListener { v, hasFocus ->
            animateFocus(v, hasFocus)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Throws ClassCastException if the adapter supplies anything other than Media.
        val media = item as Media
        val view = viewHolder.view

        val title = view.findViewById<TextView>(R.id.card_title)
        val image = view.findViewById<ImageView>(R.id.card_image)

        // Movie/Series name in bold
        title.text = media.displayName
        title.typeface = FontHelper.getBold(view.context)

        // Poster image
        val imageUrl: String? = media.posterPath
        // A null or empty path clears the image, so a recycled holder does not keep the previous
        // item's poster.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(view.context)
                .load(imageUrl)
                .transform(CenterCrop())
                .placeholder(android.R.color.transparent)
                .into(image)
        } else {
            image.setImageDrawable(null)
        }

        // Focus border stays hidden until the card is focused
        view.findViewById<View>(R.id.card_focus_border).visibility = View.INVISIBLE
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Any exception raised while clearing the Glide request is swallowed, so unbinding itself
        // never throws.
        try {
            val image = viewHolder.view.findViewById<ImageView>(R.id.card_image)
            Glide.with(viewHolder.view.context).clear(image)
        } catch (_: Exception) {}
    }

    private fun animateFocus(view: View, hasFocus: Boolean) {
        // Each animator is given only an end value and starts from the view's current value, so
        // losing focus mid-animation eases back to 1.0 from wherever the scale is.
        val scale = if (hasFocus) 1.1f else 1.0f

        val animatorSet = AnimatorSet()
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale)
        val elevation = ObjectAnimator.ofFloat(
            view, "elevation", if (hasFocus) 16f else 0f
        )

        animatorSet.playTogether(scaleX, scaleY, elevation)
        animatorSet.duration = ANIM_DURATION
        animatorSet.start()

        // Toggle focus border
        val focusBorder = view.findViewById<View>(R.id.card_focus_border)
        // The border lookup can return null, in which case only the scale and elevation animation
        // runs.
        focusBorder?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
