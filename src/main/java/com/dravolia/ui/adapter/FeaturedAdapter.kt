/*
 * Binds a fixed list of Media into featured cards, filling each card's title, rating, year, first
 * genre, synopsis, premium badge and backdrop image, and passing taps to the supplied callback.
 * The view holder looks up the card's child views once when it is created, so each bind only
 * assigns values and visibility. Holders are recycled across positions, so every optional field
 * sets its visibility on both branches and the image branch clears any earlier load. Without that,
 * a card could keep the previous item's text or picture.
 */
package com.dravolia.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper
import com.dravolia.utils.TopCrop

class FeaturedAdapter(
    private val items: List<Media>,
    private val onItemClick: (Media) -> Unit
) : RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder>() {

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the card itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_featured_card, parent, false)
        return FeaturedViewHolder(view)
    }

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        val item = items[position]
        val ctx = holder.itemView.context

        // بولد: العنوان، التقييم
        val bold = FontHelper.getBold(ctx)
        // The typefaces are fetched once per bind and shared by all text fields of the card.
        val regular = FontHelper.getRegular(ctx)

        holder.title.text = item.displayName
        holder.title.typeface = bold

        val rating = item.voteAverage
        // A null, zero or negative rating hides both the star and the label. For example, 7.46
        // shows as "7.5", and the decimal separator follows the default locale.
        if (rating != null && rating > 0) {
            holder.star.visibility = View.VISIBLE
            holder.rating.visibility = View.VISIBLE
            holder.rating.text = "%.1f".format(rating)
            holder.rating.typeface = bold
        } else {
            holder.star.visibility = View.GONE
            holder.rating.visibility = View.GONE
        }

        // releaseDate wins whenever it is non-null. firstAirDate is read only when releaseDate is
        // null, so an empty releaseDate gives "" and the year stays hidden.
        val year = (item.releaseDate?.take(4) ?: item.firstAirDate?.take(4))
        // Only a full four-character prefix is shown: "2019-05-02" gives "2019", while "201" is
        // hidden.
        if (!year.isNullOrEmpty() && year.length == 4) {
            holder.year.text = year
            holder.year.visibility = View.VISIBLE
            holder.year.typeface = regular
        } else {
            holder.year.visibility = View.GONE
        }

        // ريقولر: السنة، جنرة، الحكاية
        val genre = item.genresList?.firstOrNull()
        if (!genre.isNullOrEmpty()) {
            holder.genre.text = genre
            holder.genre.visibility = View.VISIBLE
            holder.genre.typeface = regular
        } else {
            holder.genre.visibility = View.GONE
        }

        if (!item.overview.isNullOrEmpty()) {
            holder.synopsis.text = item.overview
            holder.synopsis.visibility = View.VISIBLE
            holder.synopsis.typeface = regular
        } else {
            holder.synopsis.visibility = View.GONE
        }

        // Only the exact value 1 shows the badge; any other value, null included, hides it.
        holder.premium.visibility = if (item.premium == 1) View.VISIBLE else View.GONE

        // The poster is the fallback only when backdropPath is null. The 12dp corner radius
        // becomes 36px at density 3.0.
        val backdrop = item.backdropPath ?: item.posterPath
        if (!backdrop.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(backdrop)
                .transform(TopCrop(), RoundedCorners((12 * ctx.resources.displayMetrics.density).toInt()))
                .into(holder.backdrop)
        } else {
            // Clearing cancels any pending Glide request on this view, so a late result for the
            // card's previous item cannot land here.
            Glide.with(ctx).clear(holder.backdrop)
            holder.backdrop.setImageDrawable(null)
        }

        // The listener is replaced on every bind, so it always captures the item now at this
        // position.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount() = items.size

    /**
     * Holds direct references to the card's child views so that binding does no view lookups.
     */
    class FeaturedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val backdrop: ImageView = view.findViewById(R.id.ivBackdrop)
        val title: TextView = view.findViewById(R.id.tvTitle)
        val star: ImageView = view.findViewById(R.id.ivStar)
        val rating: TextView = view.findViewById(R.id.tvRating)
        val year: TextView = view.findViewById(R.id.tvYear)
        val genre: TextView = view.findViewById(R.id.tvGenre)
        val synopsis: TextView = view.findViewById(R.id.tvSynopsis)
        val premium: ImageView = view.findViewById(R.id.ivPremium)
    }
}
