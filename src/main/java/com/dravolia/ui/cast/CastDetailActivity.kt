/*
 * Shows one person's profile and filmography. onCreate reads the person id from the intent, starts
 * collectors on the view model's cast, filmography, loading and error flows, and then asks it to
 * load that id. Each collector updates its own part of the screen: the header, a horizontal list
 * of cards, a progress view, or a toast. Tapping a card opens DetailActivity with the item's id
 * and a type string derived from its fields. The inner adapter inflates cards through the
 * activity's layoutInflater and hands clicks back to the activity.
 */
package com.dravolia.ui.cast

import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.dravolia.R
import com.dravolia.data.model.Cast
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CastDetailActivity : Hilt_CastDetailActivity(R.layout.activity_cast_detail) {

    private val viewModel: CastDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyFonts()

        // -1 is the default when the extra is absent, and the screen then closes before any
        // collector or load is started.
        val personId = intent.getIntExtra(EXTRA_CAST_ID, -1)
        if (personId == -1) {
            finish()
            return
        }

        observeViewModel()
        viewModel.loadCast(personId)
    }

    private fun applyFonts() {
        val bold = FontHelper.getBold(this)
        val regular = FontHelper.getRegular(this)
        findViewById<TextView>(R.id.cast_name).typeface = bold
        findViewById<TextView>(R.id.cast_meta).typeface = regular
        findViewById<TextView>(R.id.cast_biography).typeface = regular
        findViewById<TextView>(R.id.cast_filmography_title).typeface = bold
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Each collector runs only while the activity is at least STARTED. The collectors are
            // cancelled when it drops below that state and relaunched when it returns, so the
            // current values may be rendered again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null cast is ignored, so the views keep whatever they last showed.
                    viewModel.cast.collect { cast ->
                        cast?.let { renderCastInfo(it) }
                    }
                }
                launch {
                    // An empty list leaves the previous adapter in place. Each non-empty emission
                    // builds a new adapter and layout manager.
                    viewModel.filmography.collect { filmography ->
                        if (filmography.isNotEmpty()) {
                            renderFilmography(filmography)
                        }
                    }
                }
                launch {
                    viewModel.isLoading.collect { loading ->
                        findViewById<View>(R.id.cast_loading).isVisible = loading
                    }
                }
                launch {
                    // Null or empty messages show nothing, so only real errors produce a toast.
                    viewModel.error.collect { error ->
                        if (!error.isNullOrEmpty()) {
                            Toast.makeText(this@CastDetailActivity, error, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    private fun renderCastInfo(cast: Cast) {
        val nameTv = findViewById<TextView>(R.id.cast_name)
        val metaTv = findViewById<TextView>(R.id.cast_meta)
        val bioTv = findViewById<TextView>(R.id.cast_biography)
        val profileIv = findViewById<ImageView>(R.id.cast_profile_image)

        // The name falls back to originalName, then to an empty string, so the view never receives
        // null.
        nameTv.text = cast.name ?: cast.originalName ?: ""

        // Meta line: birthday • place of birth
        val metaParts = mutableListOf<String>()
        // Parts are joined only when present. With birthday "1990-05-01" and place "Cairo", the
        // line is the labelled birthday, then " • ", then "Cairo". With only one part there is no
        // separator, and with neither part the line is hidden.
        cast.birthday?.let { metaParts.add("الميلاد: $it") }
        cast.placeOfBirth?.let { metaParts.add(it) }
        if (metaParts.isNotEmpty()) {
            metaTv.text = metaParts.joinToString(" • ")
            metaTv.isVisible = true
        } else {
            metaTv.isVisible = false
        }

        // Biography
        if (!cast.biography.isNullOrBlank()) {
            bioTv.text = cast.biography
            bioTv.isVisible = true
        } else {
            bioTv.isVisible = false
        }

        val bgIv = findViewById<ImageView>(R.id.cast_bg_image)

        if (!cast.profilePath.isNullOrEmpty()) {
            // The same path is loaded twice. The backdrop is blurred with radius 25 and sampling 3
            // and cross-fades in over 300 ms. The profile image is only center-cropped.
            Glide.with(this)
                .load(cast.profilePath)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .transform(BlurTransformation(25, 3))
                .into(bgIv)

            Glide.with(this)
                .load(cast.profilePath)
                .transform(CenterCrop())
                .into(profileIv)

            // The outline is computed from the view's size whenever it is requested, so the 16 px
            // rounded corners follow later size changes.
            profileIv.clipToOutline = true
            profileIv.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(0, 0, view.width, view.height, 16f)
                }
            }
        } else {
            // Without a path, both images are cleared so nothing is left over from an earlier
            // render.
            profileIv.setImageDrawable(null)
            bgIv.setImageDrawable(null)
        }
    }

    private fun renderFilmography(filmography: List<com.dravolia.data.model.Media>) {
        val rv = findViewById<RecyclerView>(R.id.cast_filmography_rv)
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = FilmographyAdapter(filmography) { media ->
            val type = when {
                media.isAnime == 1 -> "anime"
                media.name != null && media.type == "serie" -> "serie"
                else -> "movie"
            }
            val intent = Intent(this, com.dravolia.ui.detail.DetailActivity::class.java)
            intent.putExtra("movie_id", media.id)
            intent.putExtra("movie_type", type)
            startActivity(intent)
        }

        // Input focus moves onto the list, so key navigation starts among the cards.
        rv.requestFocus()
    }

    companion object {
        const val EXTRA_CAST_ID = "extra_cast_id"
    }

    /**
     * It is an inner class because onCreateViewHolder uses the enclosing activity's
     * layoutInflater.
     */
    inner class FilmographyAdapter(
        private val items: List<com.dravolia.data.model.Media>,
        private val onClick: (com.dravolia.data.model.Media) -> Unit
    ) : RecyclerView.Adapter<FilmographyAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val card: FrameLayout = view.findViewById(R.id.media_card_root)
            val poster: ImageView = view.findViewById(R.id.media_poster)
            val title: TextView = view.findViewById(R.id.media_title)
            val isNewBadge: TextView = view.findViewById(R.id.badge_is_new)
            val ratingBadge: TextView = view.findViewById(R.id.badge_rating)

            init {
                title.typeface = FontHelper.getBold(itemView.context)
                card.isFocusable = true
                // A focused card scales to 105% over 150 ms, gets the focus background and marks
                // its title as selected. Losing focus reverses all three.
                card.setOnFocusChangeListener { v, hasFocus ->
                    v.animate()
                        .scaleX(if (hasFocus) 1.05f else 1f)
                        .scaleY(if (hasFocus) 1.05f else 1f)
                        .setDuration(150)
                        .start()
                    if (hasFocus) {
                        v.setBackgroundResource(R.drawable.rounded_focus_bg)
                        title.isSelected = true
                    } else {
                        v.setBackgroundResource(0)
                        title.isSelected = false
                    }
                }
                card.setOnClickListener {
                    // The item is looked up by the holder's position at click time, not at bind
                    // time, because the holder is reused for other rows.
                    onClick(items[adapterPosition])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_media_card, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.displayName
            // If there is no poster, the backdrop is used instead.
            val posterPath = item.posterPath ?: item.backdropPath
            if (!posterPath.isNullOrEmpty()) {
                Glide.with(holder.itemView.context)
                    .load(posterPath)
                    .transform(CenterCrop())
                    .into(holder.poster)
            } else {
                // Clearing the request cancels any load still pending for this recycled holder, so
                // an earlier image cannot land over the emptied poster.
                Glide.with(holder.itemView.context).clear(holder.poster)
                holder.poster.setImageDrawable(null)
            }
            // The badge appears only for a positive voteAverage, formatted to one decimal in the
            // default locale; for example, 7.46 shows as "7.5". Null or zero hides it.
            item.voteAverage?.let {
                if (it > 0.0) {
                    holder.ratingBadge.text = String.format("%.1f", it)
                    holder.ratingBadge.isVisible = true
                } else {
                    holder.ratingBadge.isVisible = false
                }
            } ?: run { holder.ratingBadge.isVisible = false }
            
            // The badge is shown only when isNew is exactly 1.
            holder.isNewBadge.isVisible = item.isNew == 1
        }

        override fun getItemCount() = items.size
    }
}
