/*
 * Renders a Media item as a wide leanback card with an image, a bold title and a subtitle
 * assembled from year, rating and type. onCreateViewHolder gives the root view a rounded outline
 * and makes it focusable with a focus listener. onBindViewHolder rebuilds every text, visibility
 * and image for each item, and onUnbindViewHolder clears the pending Glide load. On focus,
 * animateFocus animates scale and elevation and toggles the border; bind always resets that border
 * to hidden.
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
 * Wide card presenter.
 * Uses item_wide_card.xml layout with rounded corners.
 * Displays image, title and a subtitle with year, rating and type.
 */
class WideCardPresenter : Presenter() {

    companion object {
        private const val ANIM_DURATION = 200L
        /**
         * The card grows by 10% when focused and returns to its natural size when focus is lost.
         */
        private const val SCALE_DEFAULT = 1.0f
        private const val SCALE_FOCUSED = 1.10f
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_wide_card, parent, false)

        // Rounded corners via ViewOutlineProvider
        val cornerRadius = parent.context.resources.getDimension(R.dimen.card_radius)
        // Unlike the square card, the outline and clipping apply to the root view itself, using
        // the same card_radius dimension.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, cornerRadius)
            }
        }
        view.clipToOutline = true

        // Focus support — scale + elevation + border
        view.isFocusable = true
        // Also focusable in touch mode, so the focus animation can fire outside D-pad navigation.
        view.isFocusableInTouchMode = true
        view.setOnFocusChangeListener { v, hasFocus ->
            animateFocus(v, hasFocus)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Throws ClassCastException for any item that is not Media.
        val media = item as Media
        val view = viewHolder.view

        val imgWide = view.findViewById<ImageView>(R.id.wide_image)
        val txtTitle = view.findViewById<TextView>(R.id.wide_title)
        val txtSubtitle = view.findViewById<TextView>(R.id.wide_subtitle)
        val badge = view.findViewById<TextView>(R.id.wide_episode_badge)

        // Typefaces
        val boldFont = FontHelper.getBold(view.context)
        val regularFont = FontHelper.getRegular(view.context)

        // Title
        txtTitle.text = media.displayName
        txtTitle.typeface = boldFont

        // Subtitle — year + rating + type
        txtSubtitle.typeface = regularFont

        val info = ArrayList<String>()
        // Uses the first four characters of releaseDate and falls back to firstAirDate only when
        // releaseDate is null; an empty releaseDate gives an empty year with no fallback.
        val year = media.releaseDate?.take(4)
            ?: media.firstAirDate?.take(4)
        // The length check drops short values, so a date string of "202" adds no year.
        if (!year.isNullOrEmpty() && year.length == 4) info.add(year)
        val rating = media.voteAverage
        // Zero or negative ratings are skipped; 7.456 is formatted with the default locale to "★
        // 7.5".
        if (rating != null && rating > 0) info.add("★ ${"%.1f".format(rating)}")
        val type = media.type
        if (type != null) {
            // The known keys "movie", "serie" and "anime" are matched case-insensitively and
            // mapped to fixed Arabic labels; any other type is shown unchanged.
            val typeAr = when (type.lowercase()) {
                "movie" -> "فيلم"
                "serie" -> "مسلسل"
                "anime" -> "أنمي"
                else -> type
            }
            info.add(typeAr)
        }
        // For example, year 2021, rating 8.0 and type movie join to "2021 • ★ 8.0 • " followed by
        // the label. With no parts, GONE removes the subtitle from the layout entirely.
        if (info.isNotEmpty()) {
            txtSubtitle.text = info.joinToString(" • ")
            txtSubtitle.visibility = View.VISIBLE
        } else {
            txtSubtitle.visibility = View.GONE
        }

        // Episode badge is hidden
        badge.visibility = View.GONE

        // Load backdrop or poster image
        val imageUrl = media.backdropPath ?: media.posterPath
        // backdropPath is used whenever it is non-null, even if empty, in which case no poster is
        // tried and the else branch runs.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(view.context)
                .load(imageUrl)
                .transform(CenterCrop())
                .placeholder(android.R.color.transparent)
                .error(R.drawable.bg_card_rounded)
                .into(imgWide)
        } else {
            // Setting the fallback drawable directly replaces any image left on a recycled holder.
            imgWide.setImageResource(R.drawable.bg_card_rounded)
        }

        // Reset focus state (border hidden by default)
        view.findViewById<View>(R.id.wide_focus_border).visibility = View.INVISIBLE
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Exceptions from looking up the view or clearing the request are ignored, so unbinding
        // never throws.
        try {
            val img = viewHolder.view.findViewById<ImageView>(R.id.wide_image)
            Glide.with(viewHolder.view.context).clear(img)
        } catch (_: Exception) {}
    }

    private fun animateFocus(view: View, hasFocus: Boolean) {
        val scale = if (hasFocus) SCALE_FOCUSED else SCALE_DEFAULT
        val border = view.findViewById<View>(R.id.wide_focus_border)

        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale)
        // Raises the card to 14 while focused, slightly lower than the square card's 16, and back
        // to 0 when focus is lost.
        val elevation = ObjectAnimator.ofFloat(view, "elevation", if (hasFocus) 14f else 0f)

        AnimatorSet().apply {
            playTogether(scaleX, scaleY, elevation)
            duration = ANIM_DURATION
            start()
        }

        // A null border lookup skips the toggle, leaving only the animation.
        border?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
