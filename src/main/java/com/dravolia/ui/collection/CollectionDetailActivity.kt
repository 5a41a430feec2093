/*
 * Shows one collection's media in a six-column grid, using the collection id and title from the
 * launching intent, and closes at once if no id was passed. The grid and the observers are set up
 * before the view model is asked to load. Three view model flows drive the grid contents, a
 * loading indicator and error toasts, and they are collected only while the activity is started.
 * Scrolling near the end requests another page, and tapping a card opens DetailActivity with that
 * item's id, name and type.
 */
package com.dravolia.ui.collection

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CollectionDetailActivity : Hilt_CollectionDetailActivity(R.layout.activity_collection_detail) {

    private val viewModel: CollectionDetailViewModel by viewModels()

    companion object {
        const val EXTRA_COLLECTION_ID = "extra_collection_id"
        const val EXTRA_COLLECTION_TITLE = "extra_collection_title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // getIntExtra returns -1 when the extra is absent, so -1 marks a missing id, and a real id
        // of -1 would also close the screen.
        val collectionId = intent.getIntExtra(EXTRA_COLLECTION_ID, -1)
        val collectionTitle = intent.getStringExtra(EXTRA_COLLECTION_TITLE) ?: ""
        
        if (collectionId == -1) {
            finish()
            return
        }

        findViewById<TextView>(R.id.collection_title).apply {
            text = collectionTitle
            typeface = FontHelper.getBold(this@CollectionDetailActivity)
        }

        // The movies collector reaches the adapter through an as? cast, so if it ran before
        // setupRecyclerView the cast would give null and that list would be dropped.
        setupRecyclerView()
        observeViewModel()
        viewModel.loadCollection(collectionId)
    }

    private fun setupRecyclerView() {
        val rv = findViewById<RecyclerView>(R.id.collection_rv)
        rv.layoutManager = GridLayoutManager(this, 6)
        rv.adapter = MovieAdapter(mutableListOf()) { media ->
            val type = media.type ?: "movie"
            val intent = Intent(this, DetailActivity::class.java)
            intent.putExtra("movie_id", media.id)
            intent.putExtra("movie_title", media.displayName)
            intent.putExtra("movie_type", type)
            startActivity(intent)
        }

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = rv.layoutManager as GridLayoutManager
                val totalItemCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // Load the next page once the last few items come into view
                if (lastVisibleItemPosition >= totalItemCount - 4) {
                    if (viewModel.canLoadMore) {
                        viewModel.loadNextPage()
                    }
                }
            }
        })
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and restarts on return, so the
            // grid, spinner and toasts are fed again after coming back from DetailActivity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.movies.collect { list ->
                        (findViewById<RecyclerView>(R.id.collection_rv).adapter as? MovieAdapter)?.updateData(list)
                    }
                }
                launch {
                    viewModel.isLoading.collect { isLoading ->
                        findViewById<View>(R.id.collection_loading).visibility = if (isLoading) View.VISIBLE else View.GONE
                    }
                }
                launch {
                    viewModel.error.collect { err ->
                        if (!err.isNullOrEmpty()) {
                            Toast.makeText(this@CollectionDetailActivity, err, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner, so it can use the activity's layoutInflater and resources. It owns one mutable list
     * that updateData replaces wholesale.
     */
    inner class MovieAdapter(private val items: MutableList<Media>, private val onClick: (Media) -> Unit)
        : RecyclerView.Adapter<MovieAdapter.VH>() {

        fun updateData(newItems: List<Media>) {
            items.clear()
            items.addAll(newItems)
            // Every visible card is rebound on each update, with no per-item animation.
            notifyDataSetChanged()
        }

        inner class VH(view: View) : RecyclerView.ViewHolder(view) {
            val card: FrameLayout = view.findViewById(R.id.media_card_root)
            val poster: ImageView = view.findViewById(R.id.media_poster)
            val title: TextView = view.findViewById(R.id.media_title)
            val ratingBadge: TextView = view.findViewById(R.id.badge_rating)

            init {
                title.typeface = FontHelper.getBold(itemView.context)
                card.isFocusable = true
                // Gives focus feedback for key or remote navigation: the focused card grows 8%
                // over 150 ms and gets the focus background, and losing focus restores normal size
                // and clears the background.
                card.setOnFocusChangeListener { v, hasFocus ->
                    v.animate().scaleX(if (hasFocus) 1.08f else 1f).scaleY(if (hasFocus) 1.08f else 1f).setDuration(150).start()
                    if (hasFocus) v.setBackgroundResource(R.drawable.rounded_focus_bg)
                    else v.setBackgroundResource(0)
                }
                // The position is read at click time, so a recycled holder opens the item it
                // currently shows.
                card.setOnClickListener { onClick(items[adapterPosition]) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(layoutInflater.inflate(R.layout.item_media_card, parent, false))
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val m = items[position]
            holder.title.text = m.displayName
            
            val url = m.posterPath
            // 12 dp converted to pixels, so a density of 2.0 gives a 24 px corner radius.
            val radius = (12 * resources.displayMetrics.density).toInt()
            if (!url.isNullOrEmpty()) {
                Glide.with(holder.itemView.context).load(url).transform(CenterCrop(), RoundedCorners(radius)).into(holder.poster)
            } else {
                // Clearing cancels any load still pending from the holder's previous item, so an
                // older poster cannot appear on a card without one.
                Glide.with(holder.itemView.context).clear(holder.poster)
                holder.poster.setImageDrawable(null)
            }

            // A rating of 6.84 shows as "6.8". Null, zero or negative ratings hide the badge, and
            // it is hidden explicitly because a reused holder may still show the previous item's
            // badge.
            m.voteAverage?.let { rating ->
                if (rating > 0) {
                    holder.ratingBadge.text = String.format("%.1f", rating)
                    holder.ratingBadge.visibility = View.VISIBLE
                } else {
                    holder.ratingBadge.visibility = View.GONE
                }
            } ?: run {
                holder.ratingBadge.visibility = View.GONE
            }
        }
        override fun getItemCount() = items.size
    }
}
