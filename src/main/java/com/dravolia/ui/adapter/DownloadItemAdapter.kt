/*
 * Shows each download record as a list row with poster, title, status line, progress bar and
 * action buttons, fed by lists submitted to ListAdapter. onBindViewHolder derives the status text,
 * color, progress and visible buttons from the record's status string, and for segmented downloads
 * decodes counts packed into a negative fileSize. Button taps hand the bound record to the three
 * callbacks, and the owner performs the pausing, deleting or playing.
 */
package com.dravolia.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dravolia.R
import com.dravolia.data.local.DownloadEntity
import com.dravolia.utils.FontHelper

/**
 * The callbacks receive the DownloadEntity bound when the button was tapped; the adapter changes
 * no state itself, so a row only changes when the owner submits a new list.
 */
class DownloadItemAdapter(
    private val onPauseResume: (DownloadEntity) -> Unit,
    private val onDelete: (DownloadEntity) -> Unit,
    private val onPlay: (DownloadEntity) -> Unit
) : ListAdapter<DownloadEntity, DownloadItemAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_download, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every status branch sets the visibility of the progress bar, pause/resume button and play
     * button, because holders are recycled and anything left untouched would keep the previous
     * record's state.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val ctx = holder.itemView.context
        val boldTypeface = FontHelper.getBold(ctx)

        holder.title.text = item.title
        holder.title.typeface = boldTypeface

        // Poster
        val cornerPx = (8 * ctx.resources.displayMetrics.density).toInt()
        // The poster is cropped to fill the view and its corners are rounded by 8 dp converted to
        // pixels, so at density 2.0 the radius is 16 px.
        if (!item.posterPath.isNullOrEmpty()) {
            Glide.with(ctx)
                .load(item.posterPath)
                .transform(CenterCrop(), RoundedCorners(cornerPx))
                .into(holder.poster)
        } else {
            // Clearing cancels any request still pending for this recycled view, so an earlier
            // poster cannot arrive after the image is emptied.
            Glide.with(ctx).clear(holder.poster)
            holder.poster.setImageDrawable(null)
        }

        // Progress bar and status text
        val isHls = item.fileSize < 0
        // A negative fileSize marks a segmented download whose size holds packed segment counts; a
        // non-negative one is a byte count, and 0 counts as unknown.
        when (item.status) {
            "downloading" -> {
                // Converts bytes to MiB with one decimal, formatted in the default locale, so
                // 5242880 bytes gives 5.0.
                val mbDownloaded = String.format("%.1f", item.downloadedSize / 1048576.0)
                if (isHls) {
                    // Decodes abs(fileSize) as downloaded * 100000 + total: fileSize -1200040
                    // gives 12 of 40 segments and 30 percent, and a total of 0 yields 0 percent
                    // instead of dividing by zero.
                    val segs = kotlin.math.abs(item.fileSize)
                    val downloadedSegs = (segs / 100000).toInt()
                    val totalSegs = (segs % 100000).toInt()
                    val pct = if (totalSegs > 0) downloadedSegs * 100 / totalSegs else 0
                    holder.status.text = ctx.getString(R.string.download_status_downloading, pct, "$downloadedSegs/$totalSegs", mbDownloaded)
                    holder.progress.visibility = View.VISIBLE
                    holder.progress.isIndeterminate = false
                    holder.progress.progress = pct
                } else {
                    // The percent is truncated to an integer, so 52428800 of 209715200 bytes gives
                    // 25; an unknown size of 0 shows 0 and a total of "?".
                    val pct = if (item.fileSize > 0) (item.downloadedSize * 100 / item.fileSize).toInt() else 0
                    val totalMb = if (item.fileSize > 0) String.format("%.1f", item.fileSize / 1048576.0) else "?"
                    holder.status.text = ctx.getString(R.string.download_status_downloading_simple, pct, mbDownloaded, totalMb)
                    holder.progress.visibility = View.VISIBLE
                    holder.progress.isIndeterminate = false
                    holder.progress.progress = pct
                }
                holder.status.setTextColor(0xFFE50914.toInt())
                holder.btnPauseResume.visibility = View.VISIBLE
                holder.btnPauseResume.setImageResource(android.R.drawable.ic_media_pause)
                holder.btnPlay.visibility = View.GONE
            }
            "paused" -> {
                val mbDownloaded = String.format("%.1f", item.downloadedSize / 1048576.0)
                if (isHls) {
                    val segs = kotlin.math.abs(item.fileSize)
                    val downloadedSegs = (segs / 100000).toInt()
                    val totalSegs = (segs % 100000).toInt()
                    val pct = if (totalSegs > 0) downloadedSegs * 100 / totalSegs else 0
                    holder.status.text = ctx.getString(R.string.download_status_paused, pct, "$downloadedSegs/$totalSegs", mbDownloaded)
                    holder.progress.progress = pct
                } else {
                    val pct = if (item.fileSize > 0) (item.downloadedSize * 100 / item.fileSize).toInt() else 0
                    holder.status.text = ctx.getString(R.string.download_status_paused_simple, pct, mbDownloaded)
                    holder.progress.progress = pct
                }
                holder.status.setTextColor(0xFFFFAA00.toInt())
                holder.progress.visibility = View.VISIBLE
                holder.progress.isIndeterminate = false
                holder.btnPauseResume.visibility = View.VISIBLE
                holder.btnPauseResume.setImageResource(android.R.drawable.ic_media_play)
                holder.btnPlay.visibility = View.GONE
            }
            "completed" -> {
                val sizeMb = String.format("%.1f", item.downloadedSize / 1048576.0)
                holder.status.text = ctx.getString(R.string.download_status_complete, sizeMb)
                holder.status.setTextColor(0xFF4CAF50.toInt())
                // The finished size comes from downloadedSize rather than fileSize, which for
                // segmented downloads holds counts instead of bytes.
                holder.progress.visibility = View.GONE
                holder.btnPauseResume.visibility = View.GONE
                holder.btnPlay.visibility = View.VISIBLE
            }
            "failed" -> {
                holder.status.text = ctx.getString(R.string.download_status_failed)
                holder.status.setTextColor(0xFFFF5252.toInt())
                holder.progress.visibility = View.GONE
                // A failed row shows the play icon on the pause/resume button, so tapping it calls
                // onPauseResume with the failed record, while the separate play button stays
                // hidden.
                holder.btnPauseResume.visibility = View.VISIBLE
                holder.btnPauseResume.setImageResource(android.R.drawable.ic_media_play)
                holder.btnPlay.visibility = View.GONE
            }
            else -> {
                // Any status string other than the four above shows the waiting text with no
                // progress bar and no pause/resume or play button; delete is never hidden in any
                // branch.
                holder.status.text = ctx.getString(R.string.download_status_waiting)
                holder.status.setTextColor(0xFFAAAAAA.toInt())
                holder.progress.visibility = View.GONE
                holder.btnPauseResume.visibility = View.GONE
                holder.btnPlay.visibility = View.GONE
            }
        }

        // Callbacks
        holder.btnPauseResume.setOnClickListener { onPauseResume(item) }
        // Listeners are replaced on every bind, so each lambda holds the record from this holder's
        // latest bind.
        holder.btnDelete.setOnClickListener { onDelete(item) }
        holder.btnPlay.setOnClickListener { onPlay(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = view.findViewById(R.id.dl_poster)
        val title: TextView = view.findViewById(R.id.dl_title)
        val status: TextView = view.findViewById(R.id.dl_status)
        val progress: ProgressBar = view.findViewById(R.id.dl_progress)
        val btnPauseResume: ImageView = view.findViewById(R.id.dl_btn_pause_resume)
        val btnDelete: ImageView = view.findViewById(R.id.dl_btn_delete)
        val btnPlay: ImageView = view.findViewById(R.id.dl_btn_play)
    }

    /**
     * The same id means the same row, and the row is rebound in place whenever equals reports that
     * the two records differ.
     */
    object DiffCallback : DiffUtil.ItemCallback<DownloadEntity>() {
        override fun areItemsTheSame(a: DownloadEntity, b: DownloadEntity) = a.id == b.id
        override fun areContentsTheSame(a: DownloadEntity, b: DownloadEntity) = a == b
    }
}
