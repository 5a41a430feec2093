/*
 * Binds a list of Media records into poster cards for a RecyclerView, inflating one phone layout
 * for every card and, for horizontal rows, fixing each card at 110dp wide. Each bind fills the
 * title, the rating, a year-and-type subtitle, either a premium icon or a text badge, and a poster
 * loaded by Glide, then wires the item click callback. When a delete callback is supplied, the
 * card's delete icon opens a yes/no dialog and calls the callback only on yes. Callers swap the
 * whole list through updateItems, which redraws every row.
 */
package com.dravolia.ui.adapter

import android.app.AlertDialog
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

class MediaAdapter(
    private var items: List<Media>,
    private val isHorizontal: Boolean = false,
    private val onItemClick: (Media) -> Unit,
    private val onDeleteClick: ((Media) -> Unit)? = null
) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {

    fun updateItems(newItems: List<Media>) {
        items = newItems
        // Rebinds every row with no diffing, so no per-item change animations run.
        notifyDataSetChanged()
    }

    class MediaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.ivPoster)
        val title: TextView = view.findViewById(R.id.tvTitle)
        val badge: TextView = view.findViewById(R.id.tvBadge)
        val premium: ImageView = view.findViewById(R.id.ivPremium)
        val star: ImageView = view.findViewById(R.id.ivStar)
        val rating: TextView = view.findViewById(R.id.tvRating)
        val separator: TextView = view.findViewById(R.id.tvSeparator)
        val subtitle: TextView = view.findViewById(R.id.tvSubtitle)
        /**
         * Nullable because findViewById returns null when the inflated layout lacks this view, so
         * every use goes through safe calls.
         */
        val deleteFav: ImageView? = view.findViewById(R.id.ivDeleteFav)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_media_phone, parent, false)

        if (isHorizontal) {
            val widthDp = 110
            // Converts dp to pixels, for example 110 at density 2.0 gives 220px, with toInt
            // truncating any fraction.
            val widthPx = (widthDp * parent.context.resources.displayMetrics.density).toInt()
            // Replaces the inflated layout params, so the XML width is overridden while the height
            // stays wrap_content.
            view.layoutParams = RecyclerView.LayoutParams(widthPx, RecyclerView.LayoutParams.WRAP_CONTENT)
        }

        return MediaViewHolder(view)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val media = items[position]
        val ctx = holder.itemView.context

        val bold = FontHelper.getBold(ctx)
        val regular = FontHelper.getRegular(ctx)

        holder.title.text = media.displayName
        holder.title.typeface = bold

        // Every branch below sets visibility explicitly because holders are recycled and would
        // otherwise keep the previous item's state.
        val rating = media.voteAverage
        // A null, zero or negative rating hides both the star and the number.
        if (rating != null && rating > 0) {
            holder.star.visibility = View.VISIBLE
            holder.rating.visibility = View.VISIBLE
            // Uses the device's default locale, so 7.25 shows as "7.3" or "7,3".
            holder.rating.text = String.format("%.1f", rating)
            holder.rating.typeface = bold
        } else {
            holder.star.visibility = View.GONE
            holder.rating.visibility = View.GONE
        }

        val subtitleParts = mutableListOf<String>()

        // releaseDate wins, and firstAirDate is read only when releaseDate is null, so a short
        // releaseDate yields no year even if firstAirDate is set.
        if (media.releaseDate != null) {
            val year = media.releaseDate.take(4)
            // take(4) turns "2021-05-03" into "2021", and any string shorter than four characters
            // adds nothing.
            if (year.length == 4) subtitleParts.add(year)
        } else if (media.firstAirDate != null) {
            val year = media.firstAirDate.take(4)
            if (year.length == 4) subtitleParts.add(year)
        }

        var typeLabel = media.type
        if (typeLabel != null) {
            // Matching ignores case, and any type not listed passes through as written.
            typeLabel = when (typeLabel.lowercase()) {
                "movie" -> ctx.getString(R.string.type_movie)
                "serie" -> ctx.getString(R.string.type_serie)
                "anime" -> ctx.getString(R.string.type_anime)
                "livetv" -> ctx.getString(R.string.type_livetv)
                else -> typeLabel
            }
            subtitleParts.add(typeLabel)
        }

        // With year "2021" and type movie, the text becomes "2021 • " followed by the localized
        // movie label.
        if (subtitleParts.isNotEmpty()) {
            holder.subtitle.text = subtitleParts.joinToString(" • ")
            holder.subtitle.visibility = View.VISIBLE
            holder.subtitle.typeface = regular

            // The separator sits between rating and subtitle, so it shows only when both are
            // visible.
            if (rating != null && rating > 0) {
                holder.separator.visibility = View.VISIBLE
            } else {
                holder.separator.visibility = View.GONE
            }
        } else {
            holder.subtitle.visibility = View.GONE
            holder.separator.visibility = View.GONE
        }

        // Premium takes precedence and hides the text badge entirely.
        if (media.premium == 1) {
            holder.premium.visibility = View.VISIBLE
            holder.badge.visibility = View.GONE
        } else {
            holder.premium.visibility = View.GONE
            if (media.newEpisodes == 1 || !media.subtitle.isNullOrEmpty()) {
                // A non-empty subtitle is used as the badge text, otherwise newEpisodes == 1 shows
                // "HD".
                holder.badge.text = if (!media.subtitle.isNullOrEmpty()) media.subtitle else "HD"
                holder.badge.visibility = View.VISIBLE
            } else {
                holder.badge.visibility = View.GONE
            }
        }

        val posterUrl = media.posterPath
        // 8dp corner radius converted to pixels for RoundedCorners.
        val radius = (8 * ctx.resources.displayMetrics.density).toInt()
        if (!posterUrl.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(posterUrl)
                .transform(TopCrop(), RoundedCorners(radius))
                .placeholder(R.drawable.placeholder_poster)
                .into(holder.poster)
        } else {
            // Clearing cancels any pending load on this recycled view, so an earlier item's poster
            // cannot land over the placeholder.
            Glide.with(ctx).clear(holder.poster)
            holder.poster.setImageResource(R.drawable.placeholder_poster)
        }

        // The listener captures this bind's media and is replaced on each rebind.
        holder.itemView.setOnClickListener { onItemClick(media) }

        if (onDeleteClick != null) {
            holder.deleteFav?.visibility = View.VISIBLE
            holder.deleteFav?.setOnClickListener {
                // The confirmation uses the item's context, and the negative button only
                // dismisses.
                AlertDialog.Builder(ctx, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle(ctx.getString(R.string.delete_title))
                    .setMessage(ctx.getString(R.string.delete_confirm_msg))
                    .setPositiveButton(ctx.getString(R.string.yes)) { _, _ -> onDeleteClick.invoke(media) }
                    .setNegativeButton(ctx.getString(R.string.no), null)
                    .show()
            }
        } else {
            holder.deleteFav?.visibility = View.GONE
        }
    }

    override fun getItemCount() = items.size
}
