/*
 * Binds a fixed list of Media entries to circular avatar items, with names in the regular app
 * font; tapping an item hands its Media to onItemClick. The list is only read, so the item count
 * is its size.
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

class CastCircleAdapter(
    private val items: List<Media>,
    private val onItemClick: (Media) -> Unit
) : RecyclerView.Adapter<CastCircleAdapter.CastViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_cast_circle, parent, false)
        return CastViewHolder(v)
    }

    override fun onBindViewHolder(holder: CastViewHolder, position: Int) {
        val item = items[position]
        val ctx = holder.itemView.context

        holder.name.text = item.displayName
        holder.name.typeface = FontHelper.get(ctx)

        // Null or empty poster paths skip Glide and show the placeholder directly.
        if (!item.posterPath.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(item.posterPath)
                .transform(CircleCrop())
                .placeholder(R.drawable.placeholder_poster)
                .into(holder.avatar)
        } else {
            // Clearing cancels any load still pending from the item this recycled holder showed
            // before, which could otherwise overwrite the placeholder.
            Glide.with(ctx).clear(holder.avatar)
            holder.avatar.setImageResource(R.drawable.placeholder_poster)
        }

        // The listener captures this binding's item and is replaced on every rebind.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size

    class CastViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.ivAvatar)
        val name: TextView = view.findViewById(R.id.tvName)
    }
}
