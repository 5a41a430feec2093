/*
 * Shows one live TV item, chosen by the integer id in the launching intent, and lets the user
 * start playback or jump to a related item. onCreate asks the view model to load that id, and four
 * flows from it drive the screen: the item, its related items, a loading flag and an error
 * message. Rendering the item wires the play button, which plays a single source directly or asks
 * the user to pick among several before handing the link, server name, header and user agent to
 * PlayerActivity. Picking a related item opens a fresh detail screen for it and closes this one.
 */
package com.dravolia.ui.livetv

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dravolia.R
import com.dravolia.data.model.LiveTvItem
import com.dravolia.data.model.VideoSource
import com.dravolia.ui.player.PlayerActivity
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LiveTvDetailActivity : Hilt_LiveTvDetailActivity(R.layout.activity_livetv_detail) {

    private val viewModel: LiveTvDetailViewModel by viewModels()
    private var currentDetail: LiveTvItem? = null

    companion object {
        const val EXTRA_LIVETV_ID = "extra_livetv_id"
        const val EXTRA_LIVETV_NAME = "extra_livetv_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An absent id extra reads as -1, so the screen closes before any fonts, observers or
        // loading run.
        val id = intent.getIntExtra(EXTRA_LIVETV_ID, -1)
        if (id == -1) { finish(); return }
        applyFonts()
        observeViewModel()
        viewModel.loadDetail(id)
    }

    private fun applyFonts() {
        val bold    = FontHelper.getBold(this)
        val regular = FontHelper.getRegular(this)
        findViewById<TextView>(R.id.livetv_title).typeface      = bold
        findViewById<TextView>(R.id.livetv_live_badge).typeface = bold
        findViewById<TextView>(R.id.livetv_views).typeface      = regular
        findViewById<TextView>(R.id.livetv_overview).typeface   = regular
        findViewById<TextView>(R.id.livetv_related_title).typeface = bold
        val btn = findViewById<LinearLayout>(R.id.livetv_btn_play)
        for (i in 0 until btn.childCount) {
            (btn.getChildAt(i) as? TextView)?.typeface = bold
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled on stop
            // and started again on the next start, so views are not touched while hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null item, such as before loading finishes, is skipped rather than
                    // clearing what is shown.
                    viewModel.detail.collect { item -> item?.let { renderDetail(it) } }
                }
                // An empty list is ignored, so the related row stays hidden, or keeps its previous
                // items if it was already filled.
                launch { viewModel.relateds.collect { if (it.isNotEmpty()) renderRelateds(it) } }
                launch { viewModel.isLoading.collect { findViewById<View>(R.id.livetv_loading).visibility = if (it) View.VISIBLE else View.GONE } }
                launch { viewModel.error.collect { if (!it.isNullOrEmpty()) Toast.makeText(this@LiveTvDetailActivity, it, Toast.LENGTH_LONG).show() } }
            }
        }
    }

    private fun renderDetail(detail: LiveTvItem) {
        currentDetail = detail

        // The poster is used as a backdrop only when backdropPath is null; an empty backdropPath
        // gets no fallback, and nothing is loaded.
        val bd = detail.backdropPath ?: detail.posterPath
        if (!bd.isNullOrEmpty()) Glide.with(this).load(bd).into(findViewById(R.id.livetv_backdrop))

        val posterIv = findViewById<ImageView>(R.id.livetv_poster)
        if (!detail.posterPath.isNullOrEmpty()) {
            posterIv.clipToOutline = true
            posterIv.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(v: View, o: android.graphics.Outline) {
                    // The corner radius is 10 dp turned into pixels, e.g. density 2.0 gives 20 px;
                    // it is computed from the view's current size each time the outline is
                    // requested.
                    val r = (10 * v.resources.displayMetrics.density).toInt()
                    o.setRoundRect(0, 0, v.width, v.height, r.toFloat())
                }
            }
            Glide.with(this).load(detail.posterPath).transform(CenterCrop()).into(posterIv)
        }

        findViewById<TextView>(R.id.livetv_title).text = detail.name ?: ""

        // A null count counts as 0, and for 0 or less the views text is neither set nor made
        // visible, so it keeps its layout state.
        val v = detail.views ?: 0
        if (v > 0) {
            findViewById<TextView>(R.id.livetv_views).text =
                "👁 ${String.format("%,d", v)} مشاهدة"
            findViewById<TextView>(R.id.livetv_views).visibility = View.VISIBLE
        }

        val ov = findViewById<TextView>(R.id.livetv_overview)
        // The overview is hidden when it is blank or just repeats the name, so the title is not
        // shown twice.
        if (!detail.overview.isNullOrBlank() && detail.overview != detail.name) {
            ov.text = detail.overview; ov.visibility = View.VISIBLE
        } else {
            ov.visibility = View.GONE
        }

        val btnPlay = findViewById<LinearLayout>(R.id.livetv_btn_play)
        // When focused, the button grows to 110% and becomes fully opaque; when unfocused, it
        // returns to normal size at 85% opacity.
        btnPlay.setOnFocusChangeListener { view, hasFocus ->
            view.animate().scaleX(if (hasFocus) 1.10f else 1f)
                .scaleY(if (hasFocus) 1.10f else 1f).setDuration(150).start()
            view.alpha = if (hasFocus) 1f else 0.85f
        }
        btnPlay.setOnClickListener {
            // A null source list is treated as empty, which takes the toast branch.
            val sources = detail.videos ?: emptyList()
            when {
                // Aucun serveur → message d'erreur, pas de fallback
                sources.isEmpty() -> Toast.makeText(
                    this,
                    "لا توجد مصادر متاحة",
                    Toast.LENGTH_SHORT
                ).show()
                // Un seul serveur → lecture directe
                sources.size == 1 -> extractUrlAndPlay(sources.first(), detail.name)
                // Plusieurs serveurs → chooser
                else -> {
                    // A source without a server name is labelled by its 1-based position, e.g. the
                    // third unnamed source gets the number 3. The dialog index then maps straight
                    // back into sources.
                    val names = sources.mapIndexed { i, s ->
                        s.server?.takeIf { it.isNotEmpty() } ?: "سيرفر ${i + 1}"
                    }.toTypedArray()
                    AlertDialog.Builder(
                        this,
                        android.R.style.Theme_DeviceDefault_Dialog_Alert
                    )
                        .setTitle("اختر السيرفر")
                        .setItems(names) { _, idx -> extractUrlAndPlay(sources[idx], detail.name) }
                        .show()
                }
            }
        }
        // Focus is put on the play button so that a D-pad user can start playback at once.
        btnPlay.requestFocus()

        val panel = findViewById<LinearLayout>(R.id.livetv_info_panel)
        // The panel starts transparent and 40 px lower, then fades and slides into place over 400
        // ms. This replays each time an item is rendered.
        panel.alpha = 0f; panel.translationY = 40f
        panel.animate().alpha(1f).translationY(0f).setDuration(400)
            .setInterpolator(DecelerateInterpolator()).start()
    }

    private fun renderRelateds(items: List<LiveTvItem>) {
        findViewById<TextView>(R.id.livetv_related_title).visibility = View.VISIBLE
        val rv = findViewById<RecyclerView>(R.id.livetv_related_rv)
        rv.visibility = View.VISIBLE
        // A new layout manager and adapter are set on every non-empty emission, replacing the
        // whole row.
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = RelatedAdapter(items) { item ->
            startActivity(
                Intent(this, LiveTvDetailActivity::class.java).apply {
                    putExtra(EXTRA_LIVETV_ID, item.id)
                    putExtra(EXTRA_LIVETV_NAME, item.name)
                }
            )
            // Closing this screen after starting the next one means browsing related items
            // replaces the current detail rather than stacking screens.
            finish()
        }
    }

    // ─── Vérifie le lien de la source puis lance le lecteur ──────────────────
    private fun extractUrlAndPlay(source: VideoSource, title: String?) {
        // A null link becomes an empty string, so both null and empty links end at the
        // invalid-link toast and no player starts.
        val url = source.link ?: ""
        if (url.isEmpty()) { Toast.makeText(this, "رابط غير صالح", Toast.LENGTH_SHORT).show(); return }
        Log.d("LiveTV_Debug", "==== DÉMARRAGE LECTURE LIVE TV ====")
        Log.d("LiveTV_Debug", "Titre: $title")
        Log.d("LiveTV_Debug", "Server URL: ${source.link}")
        Log.d("LiveTV_Debug", "Supported_Hosts reçu du serveur: ${source.supportedHosts}")
        launchPlayer(url, title, source.server, source.header, source.userAgent)
    }

    private fun launchPlayer(url: String, title: String?, serverName: String?, header: String?, userAgent: String?) {
        if (url.isEmpty()) return
        startActivity(
            Intent(this, PlayerActivity::class.java).apply {
                // The extra keys are plain literals here rather than shared constants, so whatever
                // reads them has to use the same spellings.
                putExtra("video_url", url)
                putExtra("video_title", title)
                putExtra("server_name", serverName)
                putExtra("video_header", header)
                putExtra("video_user_agent", userAgent)
            }
        )
    }

    // ── Related Adapter ───────────────────────────────────────────────────────
    inner class RelatedAdapter(
        private val items: List<LiveTvItem>,
        private val onClick: (LiveTvItem) -> Unit
    ) : RecyclerView.Adapter<RelatedAdapter.VH>() {

        /**
         * Focus and click listeners are attached once per holder in init rather than on each bind.
         * The click reads the holder's current position when it fires, so recycled holders reach
         * the right item.
         */
        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val card:   FrameLayout = view.findViewById(R.id.media_card_root)
            val poster: ImageView   = view.findViewById(R.id.media_poster)
            val title:  TextView    = view.findViewById(R.id.media_title)
            init {
                title.typeface = FontHelper.getBold(itemView.context)
                card.isFocusable = true
                card.setOnFocusChangeListener { v, hasFocus ->
                    v.animate().scaleX(if (hasFocus) 1.08f else 1f)
                        .scaleY(if (hasFocus) 1.08f else 1f)
                        .setDuration(150).start()
                    // Focus swaps in the rounded highlight drawable; resource id 0 removes the
                    // background again.
                    if (hasFocus) v.setBackgroundResource(R.drawable.rounded_focus_bg)
                    else          v.setBackgroundResource(0)
                }
                card.setOnClickListener {
                    onClick(items[adapterPosition])
                }
            }
        }

        /**
         * The activity's inflater is reachable because the adapter is an inner class. Passing
         * false lets RecyclerView attach the card itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(layoutInflater.inflate(R.layout.item_media_card, parent, false))

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.title.text = item.name ?: ""
            val url = item.posterPath
            // Poster corners are 12 dp in pixels, e.g. 36 px at density 3.0, applied after
            // CenterCrop so the rounding follows the cropped image.
            val r = (12 * resources.displayMetrics.density).toInt()
            // Clearing the image when there is no poster keeps a recycled holder from showing the
            // previous item's picture.
            if (!url.isNullOrEmpty()) {
                Glide.with(holder.itemView.context).load(url)
                    .transform(CenterCrop(), RoundedCorners(r)).into(holder.poster)
            } else holder.poster.setImageDrawable(null)
        }

        override fun getItemCount() = items.size
    }
}
