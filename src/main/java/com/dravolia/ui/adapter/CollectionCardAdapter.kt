/*
 * Binds a fixed list of Media entries to circular poster cards whose names use the bold app font;
 * a tap passes the item's Media to onItemClick. Each bind either starts a circle-cropped Glide
 * load with a placeholder or clears the view and sets the placeholder.
 */
package com.dravolia.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper

class CollectionCardAdapter(
    private val items: List<Media>,
    private val onItemClick: (Media) -> Unit
) : RecyclerView.Adapter<CollectionCardAdapter.CollectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_collection_circle, parent, false)
        return CollectionViewHolder(v)
    }

    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val item = items[position]
        val ctx = holder.itemView.context

        holder.name.text = item.displayName
        holder.name.typeface = FontHelper.getBold(ctx)

        // Null and empty poster paths are treated alike and never reach Glide.
        if (!item.posterPath.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(item.posterPath)
                .transform(CircleCrop())
                .placeholder(R.drawable.placeholder_poster)
                .into(holder.poster)
        } else {
            // Cancels a load left over from this holder's previous item so a stale poster cannot
            // appear after the placeholder is set.
            Glide.with(ctx).clear(holder.poster)
            holder.poster.setImageResource(R.drawable.placeholder_poster)
        }

        // Set on each bind so the click always reports the item currently shown.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class CollectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.ivCollectionPoster)
        val name: TextView = view.findViewById(R.id.tvCollectionName)
    }
}
