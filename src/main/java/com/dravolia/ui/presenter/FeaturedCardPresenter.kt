/*
 * Binds wide hero cards for a featured row. Each card is sized to the screen width minus a margin
 * and shows the title, year, first genre, synopsis and a top-cropped backdrop. Its content panel
 * lifts when the card has focus. prepareRanks fills rankMap from an ordered list and
 * onBindViewHolder reads it for a "#n" badge, so prepareRanks must run before binding; every card
 * this presenter binds shares that map. onUnbindViewHolder cancels image loads for reused views.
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
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper
import com.dravolia.utils.TopCrop

class FeaturedCardPresenter : Presenter() {

    companion object {
        private const val ANIM_DURATION = 350L
    }

    // Ranks 1-10 keyed by media id
    private val rankMap = mutableMapOf<Int?, Int>()

    fun prepareRanks(items: List<Media>) {
        rankMap.clear()
        // Only the first ten items are ranked, with index 0 becoming rank 1; later items get no
        // entry.
        items.take(10).forEachIndexed { i, m -> rankMap[m.id] = i + 1 }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_hero_card, parent, false)
        // Card width is the screen width minus 80dp
        val screenWidth = parent.context.resources.displayMetrics.widthPixels
        val peekPadding = (80 * parent.context.resources.displayMetrics.density).toInt()
        // The layout params produced by inflating against the parent are reused, and a
        // MarginLayoutParams is created only when none exist.
        val lp = view.layoutParams ?: ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // For example, a screen 1920 px wide at density 2 gives 1920 − 160 = 1760 px.
        lp.width = screenWidth - peekPadding
        view.layoutParams = lp
        // Disable clipping on the card and its children
        view.clipToOutline = false
        (view as? ViewGroup)?.clipChildren = false
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.setOnFocusChangeListener { v, hasFocus -> animateFocus(v, hasFocus) }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val media = item as Media
        val v     = viewHolder.view
        val ctx   = v.context

        val fontBold    = FontHelper.getBold(ctx)
        val fontRegular = FontHelper.getRegular(ctx)

        val heroImage    = v.findViewById<ImageView>(R.id.hero_image)
        val heroTitle    = v.findViewById<TextView>(R.id.hero_title)
        val heroYear     = v.findViewById<TextView>(R.id.hero_year)
        val heroAge      = v.findViewById<TextView>(R.id.hero_age)
        val heroQuality  = v.findViewById<TextView>(R.id.hero_quality)
        val heroGenre    = v.findViewById<TextView>(R.id.hero_genre)
        val heroSynopsis = v.findViewById<TextView>(R.id.hero_synopsis)

        heroTitle.typeface    = fontBold
        heroYear.typeface     = fontRegular
        heroAge.typeface      = fontBold
        heroQuality.typeface  = fontBold
        heroGenre.typeface    = fontRegular
        heroSynopsis.typeface = fontBold

        heroTitle.text = media.title ?: ""

        val rating = media.voteAverage?.toDouble()

        // Year
        val year = media.releaseDate?.take(4) ?: media.firstAirDate?.take(4)
        // take(4) on a date shorter than four characters gives a shorter string, so such dates
        // hide the year rather than show a fragment.
        if (!year.isNullOrEmpty() && year.length == 4) {
            heroYear.text = year
            heroYear.visibility = View.VISIBLE
        } else {
            heroYear.visibility = View.GONE
        }

        // Genre — try genresList then genres objects
        val genres = media.genresList ?: media.genres?.mapNotNull { it.name }
        if (!genres.isNullOrEmpty()) {
            heroGenre.text = genres.first()
            heroGenre.visibility = View.VISIBLE
        } else {
            heroGenre.visibility = View.GONE
        }

        // Synopsis
        val synopsis = media.overview ?: media.subtitle
        if (!synopsis.isNullOrEmpty()) {
            heroSynopsis.text = synopsis
            heroSynopsis.visibility = View.VISIBLE
        } else {
            heroSynopsis.visibility = View.GONE
        }

        // Unlike the continue-watching card, this card prefers the backdrop and uses the poster as
        // the fallback.
        val imageUrl = media.backdropPath ?: media.posterPath
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(imageUrl)
                .transform(TopCrop())
                .placeholder(android.R.color.transparent)
                .error(android.R.color.transparent)
                .into(heroImage)
        } else {
            // Clearing the drawable stops a reused view from showing the previous item's image.
            heroImage.setImageDrawable(null)
        }

        // ── Top 10 badge ────────────────────────────────────────────────────
        val top10Banner = v.findViewById<View>(R.id.hero_top10_banner)
        val top10Rank   = v.findViewById<TextView>(R.id.hero_top10_rank)
        // An unranked media or a null id not in the map yields -1, which fails the range check and
        // hides the banner. Both badge views are optional in the layout, hence the safe calls.
        val rank = rankMap[media.id] ?: -1
        if (rank in 1..10) {
            top10Banner?.visibility = View.VISIBLE
            top10Rank?.text = "#$rank"
        } else {
            top10Banner?.visibility = View.GONE
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        try {
            val img = viewHolder.view.findViewById<ImageView>(R.id.hero_image)
            Glide.with(viewHolder.view.context).clear(img)
        } catch (_: Exception) {}
    }

    private fun animateFocus(view: View, hasFocus: Boolean) {
        val content = view.findViewById<View>(R.id.hero_content_panel)

        // The panel moves to -8 px from its current offset, so an interrupted animation continues
        // smoothly.
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(content, "translationY", if (hasFocus) -8f else 0f)
            )
            duration = ANIM_DURATION
            start()
        }
    }
}
