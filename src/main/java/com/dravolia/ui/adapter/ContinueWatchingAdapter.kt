/*
 * Shows partly watched Media as rounded thumbnails with a progress bar and remaining-minutes
 * label, and deletes entries after a confirmation dialog. The adapter keeps the caller's
 * MutableList itself, so a confirmed delete removes the entry from that same list, notifies the
 * RecyclerView, then reports the removed Media to onDeleteClick if one was given.
 */
package com.dravolia.ui.adapter

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.utils.FontHelper

class ContinueWatchingAdapter(
    private val items: MutableList<Media>,
    private val onItemClick: (Media) -> Unit,
    private val onDeleteClick: ((Media) -> Unit)? = null
) : RecyclerView.Adapter<ContinueWatchingAdapter.CWViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CWViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_continue_watching, parent, false)
        return CWViewHolder(v)
    }

    override fun onBindViewHolder(holder: CWViewHolder, position: Int) {
        val item = items[position]
        val ctx = holder.itemView.context
        val boldFont = FontHelper.getBold(ctx)
        val regularFont = FontHelper.get(ctx)

        holder.title.text = item.displayName
        holder.title.typeface = boldFont
        holder.subInfo.typeface = regularFont

        // Missing values count as 0; a zero duration hides both the progress bar and the label.
        val resume   = item.resumePosition ?: 0L
        val duration = item.totalDuration  ?: 0L

        if (duration > 0L) {
            holder.progressBar.visibility = View.VISIBLE
            // A percentage of the duration: resume 30000 over duration 120000 gives 25.
            holder.progressBar.progress = ((resume.toFloat() / duration) * 100).toInt()
        } else {
            holder.progressBar.visibility = View.GONE
        }

        var subText = ""
        if (duration > 0L) {
            // Whole minutes rounded down: duration 600000 with resume 150000 leaves 450 s, so 7
            // minutes; under 60 s remaining gives 0 and hides the label.
            val remainSec = (duration - resume) / 1000
            val remainMin = remainSec / 60
            if (remainMin > 0) subText = ctx.getString(R.string.remaining_minutes, remainMin.toInt())
        }
        holder.subInfo.text = subText
        holder.subInfo.visibility = if (subText.isNotEmpty()) View.VISIBLE else View.GONE

        if (!item.posterPath.isNullOrEmpty()) {
            // 6 dp in pixels, e.g. 18 px at density 3.0.
            val radiusPx = (6 * ctx.resources.displayMetrics.density).toInt()
            Glide.with(ctx)
                .load(item.posterPath)
                .transform(CenterCrop(), RoundedCorners(radiusPx))
                .into(holder.thumb)
        } else {
            // Cancels a pending load from this holder's earlier item so it cannot land in the
            // recycled row.
            Glide.with(ctx).clear(holder.thumb)
            holder.thumb.setImageDrawable(null)
        }

        holder.itemView.setOnClickListener { onItemClick(item) }

        // Optional: a layout without ivDelete leaves it null and offers no delete.
        holder.deleteBtn?.setOnClickListener {
            // The live position is used because earlier removals shift rows without rebinding
            // them.
            val pos = holder.adapterPosition
            if (pos == RecyclerView.NO_POSITION || pos >= items.size) return@setOnClickListener
            AlertDialog.Builder(ctx, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(ctx.getString(R.string.delete_title))
                .setMessage(ctx.getString(R.string.delete_confirm_msg))
                .setPositiveButton(ctx.getString(R.string.yes)) { _, _ ->
                    val p = holder.adapterPosition
                    // Checked again on confirm because the list may have changed while the dialog
                    // was open.
                    if (p != RecyclerView.NO_POSITION && p < items.size) {
                        val removed = items[p]
                        items.removeAt(p)
                        notifyItemRemoved(p)
                        onDeleteClick?.invoke(removed)
                    }
                }
                .setNegativeButton(ctx.getString(R.string.no), null)
                .show()
        }
    }

    override fun getItemCount(): Int = items.size

    class CWViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.ivThumb)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val title: TextView = view.findViewById(R.id.tvTitle)
        val subInfo: TextView = view.findViewById(R.id.tvSubInfo)
        val deleteBtn: ImageView? = view.findViewById(R.id.ivDelete)
    }
}
