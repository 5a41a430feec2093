/*
 * Builds and binds poster cards for Media items in Leanback rows. Creation inflates the layout
 * once, clips it to a rounded outline and attaches the focus animation. Binding then fills the
 * title, rating, a year and type subtitle, premium or new badges and the Glide poster, setting
 * each optional view's visibility on every call because views are recycled. An optional click
 * callback is read at bind time and passed the bound Media, and unbinding cancels the pending
 * image load.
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

/**
 * Leanback Presenter for movie/TV show poster cards:
 * - Rounded corners
 * - Focus scale 1.1x + focus border
 * - Title, rating, and badges
 */
class CardPresenter : Presenter() {

    companion object {
        private const val SCALE_FOCUSED = 1.1f
        private const val SCALE_DEFAULT = 1.0f
        private const val ANIM_DURATION = 200L
    }

    /**
     * Read during onBindViewHolder, so a callback assigned after a view is bound only reaches
     * views bound later; while it is null no click listener is set.
     */
    var onItemClicked: ((Media) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_poster_card, parent, false)

        // The outline radius comes from a dimension resource and clips the whole card, including
        // borders and badges, not only the image.
        val cornerRadius = parent.context.resources.getDimension(R.dimen.card_radius)
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, cornerRadius)
            }
        }
        view.clipToOutline = true

        // These flags let the card take focus in both remote and touch mode, and taking focus is
        // what triggers animateFocus.
        view.isFocusable = true
        view.isFocusableInTouchMode = true

        view.setOnFocusChangeListener { v, hasFocus ->
            animateFocus(v, hasFocus)
        }

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val media = item as Media
        val view = viewHolder.view

        val callback = onItemClicked
        if (callback != null) {
            view.setOnClickListener { callback.invoke(media) }
        }

        val imageView = view.findViewById<ImageView>(R.id.card_image)
        val title = view.findViewById<TextView>(R.id.card_title)
        val ratingBadge = view.findViewById<TextView>(R.id.card_rating)
        val starIcon = view.findViewById<ImageView>(R.id.card_star_icon)
        val separator = view.findViewById<TextView>(R.id.card_separator)
        val subtitle = view.findViewById<TextView>(R.id.card_subtitle)
        val qualityBadge = view.findViewById<TextView>(R.id.card_quality_badge)
        val newBadge = view.findViewById<TextView>(R.id.card_new_badge)
        val premiumIcon = view.findViewById<ImageView>(R.id.card_premium_icon)

        // Apply fonts
        val bold = FontHelper.getBold(view.context)
        val regular = FontHelper.getRegular(view.context)

        // Title
        title.text = media.displayName
        title.typeface = bold

        // Subtitle font
        subtitle.typeface = regular
        ratingBadge.typeface = bold
        qualityBadge.typeface = bold
        newBadge.typeface = bold

        // Rating
        val rating = media.voteAverage
        // A null or zero average hides both the star and the number; 8.46 is shown as "8.5",
        // formatted with the default locale.
        if (rating != null && rating > 0) {
            starIcon.visibility = View.VISIBLE
            ratingBadge.visibility = View.VISIBLE
            ratingBadge.text = String.format("%.1f", rating)
        } else {
            starIcon.visibility = View.GONE
            ratingBadge.visibility = View.GONE
        }

        // Subtitle
        val parts = mutableListOf<String>()
        // Takes the first four characters of the release date, falling back to the first air date
        // only when the release date is null; "2019-05-01" gives "2019", while a shorter value
        // fails the length check and is left out.
        val year = media.releaseDate?.take(4) ?: media.firstAirDate?.take(4)
        if (!year.isNullOrEmpty() && year.length == 4) parts.add(year)
        // Known type keys map to fixed display labels; any other type is shown as its raw value.
        val typeLabel = media.type?.lowercase()?.let { type ->
            when (type) {
                "movie" -> "فيلم"
                "serie" -> "مسلسل"
                "anime" -> "مدبلج"
                "livetv" -> "بث مباشر"
                else -> media.type
            }
        }
        if (typeLabel != null) parts.add(typeLabel)
        if (parts.isNotEmpty()) {
            subtitle.text = parts.joinToString(" • ")
            subtitle.visibility = View.VISIBLE
            // The separator sits between rating and subtitle, so it appears only when both are
            // shown.
            separator.visibility = if (rating != null && rating > 0) View.VISIBLE else View.GONE
        } else {
            subtitle.visibility = View.GONE
            separator.visibility = View.GONE
        }

        // Premium / new episode badges
        if (media.premium == 1) {
            premiumIcon.visibility = View.VISIBLE
            newBadge.visibility = View.GONE
        } else {
            premiumIcon.visibility = View.GONE
        }
        // Premium wins over the new badge. Otherwise the badge shows the media subtitle if
        // present, or "HD" when newEpisodes is 1, and it is hidden when neither holds.
        if (media.premium != 1 && (media.newEpisodes == 1 || !media.subtitle.isNullOrEmpty())) {
            newBadge.text = if (!media.subtitle.isNullOrEmpty()) media.subtitle else "HD"
            newBadge.visibility = View.VISIBLE
        } else if (media.premium != 1) {
            newBadge.visibility = View.GONE
        }
        qualityBadge.visibility = View.GONE

        // Load poster image
        val imageUrl = media.posterPath
        // Converts 12 dp to pixels for Glide's RoundedCorners, e.g. 24 px at density 2.0; this
        // rounds the bitmap itself, separately from the view outline.
        val cornerRadius = (12 * view.context.resources.displayMetrics.density).toInt()
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(view.context)
                .load(imageUrl)
                .transform(CenterCrop(), RoundedCorners(cornerRadius))
                .placeholder(android.R.color.transparent)
                .error(R.drawable.bg_card_rounded)
                .into(imageView)
        } else {
            // A missing poster URL shows the same rounded background used as Glide's error image.
            imageView.setImageResource(R.drawable.bg_card_rounded)
        }

        // Hide focus border by default
        view.findViewById<View>(R.id.card_focus_border).visibility = View.INVISIBLE
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        // Clearing cancels an in-flight load so the recycled view is not filled with the previous
        // item's poster.
        try {
            val imageView = viewHolder.view.findViewById<ImageView>(R.id.card_image)
            Glide.with(viewHolder.view.context).clear(imageView)
        } catch (_: Exception) {
            // Failures while clearing the image are ignored
        }
    }

    private fun animateFocus(view: View, hasFocus: Boolean) {
        val scale = if (hasFocus) SCALE_FOCUSED else SCALE_DEFAULT
        // The border may be absent from the layout, hence the safe call below; it switches
        // instantly while scale and elevation animate over 200 ms from their current values.
        val focusBorder = view.findViewById<View>(R.id.card_focus_border)

        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale)
        // An elevation of 16 pixels when focused raises the card's shadow above its neighbours.
        val elevation = ObjectAnimator.ofFloat(view, "elevation", if (hasFocus) 16f else 0f)

        val animSet = AnimatorSet()
        animSet.playTogether(scaleX, scaleY, elevation)
        animSet.duration = ANIM_DURATION
        animSet.start()

        focusBorder?.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
    }
}
