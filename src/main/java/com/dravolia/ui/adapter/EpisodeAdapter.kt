/*
 * Shows a fixed list of Media items as episode cards with a thumbnail, a bold series title and an
 * optional regular-weight episode name, and reports taps through onItemClick. The list is kept
 * exactly as it was passed in and there is no diffing, so the owner must notify the adapter or
 * replace it when the items change.
 */
package com.dravolia.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper

class EpisodeAdapter(
    private val items: List<Media>,
    private val onItemClick: (Media) -> Unit
) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

    class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.ivEpisodeThumb)
        val seriesName: TextView = view.findViewById(R.id.tvEpisodeSeriesName)
        val episodeName: TextView = view.findViewById(R.id.tvEpisodeName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_episode_card, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val item = items[position]
        val ctx = holder.itemView.context
        val boldTypeface = FontHelper.getBold(ctx)
        val regularTypeface = FontHelper.getRegular(ctx)

        // Falls back to displayName only when title is null, so an empty title is still shown as
        // it is.
        holder.seriesName.text = item.title ?: item.displayName
        holder.seriesName.typeface = boldTypeface

        // Episode name
        if (!item.name.isNullOrEmpty()) {
            holder.episodeName.text = item.name
            holder.episodeName.visibility = View.VISIBLE
        } else {
            // The name view is hidden rather than emptied when there is no name, and is made
            // visible again above, because recycled holders keep their last visibility.
            holder.episodeName.visibility = View.GONE
        }
        holder.episodeName.typeface = regularTypeface

        // Thumbnail
        val imageUrl = item.posterPath
        val sizePx = (ctx.resources.displayMetrics.density * 8).toInt()
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(imageUrl)
                .transform(CenterCrop(), RoundedCorners(sizePx))
                .placeholder(R.drawable.placeholder_poster)
                .into(holder.thumb)
        } else {
            // Clears any load still pending for this recycled view before setting the placeholder
            // directly, so an earlier thumbnail cannot overwrite it.
            Glide.with(ctx).clear(holder.thumb)
            holder.thumb.setImageResource(R.drawable.placeholder_poster)
        }

        // Item click
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    /**
     * The count is read from the list on each call, so it always matches the list held by
     * reference.
     */
    override fun getItemCount(): Int = items.size
}
