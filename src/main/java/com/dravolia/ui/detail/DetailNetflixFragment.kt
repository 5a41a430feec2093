/*
 * Shows the detail screen for one movie, series or anime and starts playback from it. The hosting
 * activity's intent supplies the id and type, the fragment asks DetailViewModel to load, and each
 * DetailUiState it emits is drawn into the layout: images, badges, genre chips, buttons, cast,
 * related titles and a season/episode list built by hand. Playback goes from a server choice
 * through optional link resolution with IxvaRiaSupportedHosts to launchPlayer, which starts
 * PlayerActivity through playerLauncher. The player's result can ask for the next or a specific
 * episode, and either one runs playEpisode again. detailData, selectedSeasonIndex and
 * watchHistoryList hold state between these steps, and episode navigation finds nothing until
 * renderDetail has stored detailData.
 */
package com.dravolia.ui.detail

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.local.WatchHistoryEntity
import com.dravolia.data.model.Cast
import com.dravolia.data.model.Episode
import com.dravolia.data.model.MediaDetail
import com.dravolia.data.model.Season
import com.dravolia.data.model.VideoSource
import com.dravolia.data.repository.FavoritesRepository
import com.dravolia.ui.player.PlayerActivity
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DetailNetflixFragment : Hilt_DetailNetflixFragment(R.layout.fragment_detail_netflix) {

    private val viewModel: DetailViewModel by viewModels()
    /**
     * Stays 0 when the activity intent has no "movie_id" extra. It is also the id sent to
     * favorites and to the player.
     */
    private var mediaId = 0
    /**
     * Decides the load call, the type badge label, whether the play button jumps to episodes, and
     * the type given to related items. A null value is treated like a movie everywhere it is
     * switched on.
     */
    private var mediaType: String? = null
    /**
     * Keeps the season picked in a multi-season list across re-renders. buildSeasonsSection clamps
     * it before use.
     */
    private var selectedSeasonIndex = 0
    /**
     * Set only in renderDetail. Episode lookups, the seasons JSON and the player extras read it,
     * and they do nothing or fall back to empty strings while it is null.
     */
    private var detailData: MediaDetail? = null

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var favoritesRepository: FavoritesRepository

    /**
     * Holds the last state returned by favoritesRepository, and updateFavUI reads it to pick the
     * heart icon.
     */
    var isFavorite = false
    /**
     * Replaced on each watchHistory emission. Episode cards read it to draw progress bars.
     */
    var watchHistoryList: List<WatchHistoryEntity> = emptyList()

    /**
     * Handles the result when PlayerActivity finishes. Only RESULT_OK is looked at, and a
     * next-episode request wins over a specific-episode request when both extras are set. Each
     * request also needs a real id; the default -1 means nothing is played.
     */
    private val playerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            val data = result.data
            val playNext = data?.getBooleanExtra("PLAY_NEXT_EPISODE", false) ?: false
            val currentEpId = data?.getIntExtra("CURRENT_EPISODE_ID", -1) ?: -1
            
            val playSpecific = data?.getBooleanExtra("PLAY_SPECIFIC_EPISODE", false) ?: false
            val selectedEpId = data?.getIntExtra("SELECTED_EPISODE_ID", -1) ?: -1
            
            if (playNext && currentEpId != -1) {
                playNextEpisodeLogic(currentEpId)
            } else if (playSpecific && selectedEpId != -1) {
                playSpecificEpisode(selectedEpId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type and id come from the activity's intent, not from fragment arguments, so every
        // DetailActivity start, including the related-item clicks below, must put "movie_id" and
        // "movie_type" extras.
        mediaId = requireActivity().intent.getIntExtra("movie_id", 0)
        mediaType = requireActivity().intent.getStringExtra("movie_type")
        applyFonts(view)
        // Collection is started before loading is asked for.
        observeViewModel()
        loadData()
    }

    private fun applyFonts(view: View) {
        val bold = FontHelper.getBold(requireContext())
        val regular = FontHelper.getRegular(requireContext())
        view.findViewById<TextView>(R.id.detail_title).typeface = bold
        view.findViewById<TextView>(R.id.detail_year).typeface = regular
        view.findViewById<TextView>(R.id.detail_overview).typeface = regular
        view.findViewById<TextView>(R.id.detail_rating_badge).typeface = bold
        view.findViewById<TextView>(R.id.detail_type_badge).typeface = bold
    }

    private fun loadData() {
        // "modablej" is loaded with the series loader. Any other value, including null, falls to
        // the movie loader.
        when (mediaType) {
            "serie" -> viewModel.loadSerieDetail(mediaId)
            "anime" -> viewModel.loadAnimeDetail(mediaId)
            "modablej" -> viewModel.loadSerieDetail(mediaId)
            else -> viewModel.loadMovieDetail(mediaId)
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops both collectors when the view drops below STARTED and
            // restarts them when it returns. The collectors are tied to the view's lifecycle, so
            // none outlive onDestroyView.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs in its own child coroutine because collect on uiState below never returns.
                // Placed after it, this collector would never start.
                launch { viewModel.watchHistory.collect { watchHistoryList = it; updateEpisodesProgressUI() } }
                // RelatedLoaded does not touch the loading indicator. States other than the four
                // handled here are ignored.
                viewModel.uiState.collect { state ->
                    when (state) {
                        is DetailUiState.Loading -> setLoading(true)
                        is DetailUiState.DetailLoaded -> {
                            setLoading(false)
                            renderDetail(state.detail)
                        }
                        is DetailUiState.RelatedLoaded -> {
                            renderRelatedMedia(state.media)
                        }
                        is DetailUiState.Error -> {
                            setLoading(false)
                            Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        // Uses view? so a state that arrives after the view is gone does nothing.
        view?.findViewById<View>(R.id.detail_loading)?.visibility =
                if (loading) View.VISIBLE else View.GONE
    }

    private fun renderDetail(detail: MediaDetail) {
        val v = view ?: return
        // Stored first so later playback and player-result lookups can find seasons and episodes
        // of this detail.
        detailData = detail

        // Backdrop
        loadBackdrop(detail)
        // Poster
        loadPoster(detail)

        // Title
        v.findViewById<TextView>(R.id.detail_title).text = detail.displayName

        // Year
        val year = (detail.releaseDate ?: detail.firstAirDate)?.take(4) ?: ""
        // Takes the first four characters of the release date, or of the first-air date for
        // series. For example "2019-07-12" becomes "2019", and a missing date gives an empty
        // label.
        v.findViewById<TextView>(R.id.detail_year).text = year

        // Rating badge
        val rating = detail.rating
        val ratingBadge = v.findViewById<TextView>(R.id.detail_rating_badge)
        // A non-blank rating string wins. Otherwise a positive voteAverage is shown to one
        // decimal, so 7.46 becomes "7.5". With neither, the badge is hidden.
        if (!rating.isNullOrBlank()) {
            ratingBadge.text = "★ $rating"
            ratingBadge.visibility = View.VISIBLE
        } else if (detail.voteAverage != null && detail.voteAverage > 0) {
            ratingBadge.text = "★ ${String.format("%.1f", detail.voteAverage)}"
            ratingBadge.visibility = View.VISIBLE
        } else {
            ratingBadge.visibility = View.GONE
        }

        // Type badge
        val typeBadge = v.findViewById<TextView>(R.id.detail_type_badge)
        // Same type mapping as loadData: null and unknown types get the movie label.
        typeBadge.text = when (mediaType) {
            "serie" -> "مسلسل"
            "anime" -> "أنيمي"
            "modablej" -> "مدبلج"
            else -> "فيلم"
        }

        // Overview
        val overview = v.findViewById<TextView>(R.id.detail_overview)
        if (!detail.overview.isNullOrBlank()) {
            overview.text = detail.overview
            // Overrides the regular typeface set in applyFonts, so a present overview is shown
            // bold.
            overview.typeface = FontHelper.getBold(requireContext())
            overview.visibility = View.VISIBLE
        } else overview.visibility = View.GONE

        // Genres
        buildGenreChips(detail)

        // Buttons
        setupButtons(detail)

        // Cast
        renderCast(detail.cast)

        // Seasons
        buildSeasonsSection(detail)

        // Animate info panel in
        v.findViewById<View>(R.id.detail_info_panel)?.apply {
            // Each render resets the info panel to transparent and 40 pixels lower, then fades and
            // slides it up over 400 ms, so every DetailLoaded replays the entrance.
            alpha = 0f
            translationY = 40f
            animate().alpha(1f).translationY(0f).setDuration(400).setInterpolator(DecelerateInterpolator()).start()
        }
    }

    private fun buildGenreChips(detail: MediaDetail) {
        // Clears the old chips first, so a second render does not stack duplicates.
        val row = view?.findViewById<LinearLayout>(R.id.detail_genres_row) ?: return
        row.removeAllViews()
        val bold = FontHelper.getBold(requireContext())
        // At most three genres are considered. The limit is applied before names are checked, so a
        // genre without a name still uses up one of the three slots.
        detail.genres?.take(3)?.forEach { genre ->
            val chip = TextView(requireContext()).apply {
                // A null name leaves this forEach iteration early, so that genre adds no chip.
                text = genre.name ?: return@forEach
                typeface = bold
                textSize = 11f
                setTextColor(Color.WHITE)
                // These padding and margin values are raw pixels, not dp.
                setPadding(24, 6, 24, 6)
                background = requireContext().getDrawable(R.drawable.bg_genre_chip)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.marginEnd = 8
                layoutParams = lp
            }
            row.addView(chip)
        }
    }

    private fun setupButtons(detail: MediaDetail) {
        val v = view ?: return
        val bold = FontHelper.getBold(requireContext())

        val btnPlay = v.findViewById<LinearLayout>(R.id.btn_play)
        val btnFav = v.findViewById<LinearLayout>(R.id.btn_favorite)
        
        // تحديث خط زر تشغيل
        (btnPlay.getChildAt(0) as? TextView)?.typeface = bold

        // تأثير الـ Focus عند التنقل بالريموت
        val focusEffect = View.OnFocusChangeListener { btn, h ->
            btn.animate().scaleX(if (h) 1.1f else 1f).scaleY(if (h) 1.1f else 1f).setDuration(150).start()
            // Unfocused buttons are dimmed to 85% opacity and scaled back to normal size. Focused
            // ones grow to 110% at full opacity.
            btn.alpha = if (h) 1f else 0.85f
        }
        btnPlay.onFocusChangeListener = focusEffect

        // Types with episodes. A movie, or any other type, always goes to the server picker.
        val isSerieOrAnime = mediaType in listOf("serie", "anime", "modablej")

        btnPlay.setOnClickListener {
            if (isSerieOrAnime) {
                val seasonsSection = v.findViewById<View>(R.id.detail_seasons_section)
                // The seasons section is visible only when buildSeasonsSection found a season with
                // episodes. A series without episodes falls back to the movie-level source picker.
                if (seasonsSection?.visibility == View.VISIBLE) {
                    // توجيه الفوكس لقائمة الحلقات
                    val scrollView = v.findViewById<ScrollView>(R.id.detail_scroll)
                    scrollView?.smoothScrollTo(0, seasonsSection.top)
                    val episodesList = v.findViewById<LinearLayout>(R.id.detail_episodes_list)
                    // In single-season layout, child 0 is the season header (no tag), so the first
                    // episode is child 1.
                    val firstEpisode = episodesList?.getChildAt(if (episodesList.getChildAt(0)?.tag == null) 1 else 0)
                    // This is the card of the first sorted episode in the current season. Focusing
                    // it lets the remote's next press act on episodes.
                    firstEpisode?.requestFocus()
                } else {
                    // Series without a visible episode list use the title-level sources held by
                    // the view model.
                    showServerPickerDialog(detail)
                }
            } else {
                showServerPickerDialog(detail)
            }
        }

        // Favorite
        lifecycleScope.launch {
            // Reads the login flag once. The button stays hidden for logged-out users and never
            // gets a click listener.
            val isLoggedIn = preferencesManager.isLoggedIn.first()
            if (!isLoggedIn) {
                btnFav.visibility = View.GONE
                return@launch
            }
            btnFav.visibility = View.VISIBLE
            btnFav.onFocusChangeListener = focusEffect
            
            var heartIcon: ImageView? = null
            var favText: TextView? = null
            // The button layout is searched by type. The first ImageView becomes the heart and the
            // first TextView the label. Either one can stay null, and updateFavUI then skips it.
            for (i in 0 until btnFav.childCount) {
                val child = btnFav.getChildAt(i)
                if (child is ImageView && heartIcon == null) heartIcon = child
                if (child is TextView && favText == null) favText = child
            }
            
            val apiType = favoritesRepository.getApiType(mediaType)
            // The initial state is fetched before a click handler exists, so a click always
            // toggles from a known state.
            isFavorite = favoritesRepository.checkFavorite(apiType, mediaId)
            updateFavUI(heartIcon, favText)
            
            btnFav.setOnClickListener {
                lifecycleScope.launch {
                    // toggleFavorite's return value is taken as the new state, instead of flipping
                    // isFavorite locally.
                    isFavorite = favoritesRepository.toggleFavorite(apiType, mediaId)
                    updateFavUI(heartIcon, favText)
                }
            }
        }
        
        // وضع الفوكس على زر التشغيل عند فتح الصفحة
        btnPlay.requestFocus()
    }

    private fun updateFavUI(icon: ImageView?, text: TextView?) {
        // The text label is hidden in both states, so the button shows only the icon.
        text?.visibility = View.GONE
        if (isFavorite) {
            icon?.setImageResource(R.drawable.ic_heart_filled)
            // Adding a favorite gives a short pop: the icon grows to 130% over 150 ms and then
            // shrinks back over 100 ms. Removing one just swaps the image.
            icon?.animate()?.scaleX(1.3f)?.scaleY(1.3f)?.setDuration(150)?.withEndAction {
                icon.animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }?.start()
        } else {
            icon?.setImageResource(R.drawable.ic_heart_outline)
        }
    }

    private fun showServerPickerDialog(detail: MediaDetail) {
        // Reads the current value of the view model's title-level source list. If it has not
        // loaded yet, it is treated as empty.
        val sources = viewModel.videoSources.value
        if (sources.isEmpty()) {
            Toast.makeText(requireContext(), "لا توجد مصادر متاحة", Toast.LENGTH_SHORT).show()
            return
        }
        // One source skips the dialog and plays it directly.
        if (sources.size == 1) {
            extractUrlAndPlay(sources.first(), detail.displayName)
            return
        }

        // Sources with a null or empty server name get a numbered fallback label counting from 1.
        // For example, servers "" and "A" give a numbered label for the first and "A" for the
        // second. A blank name made only of spaces is kept as it is.
        val names = sources.mapIndexed { i, s -> s.server?.ifEmpty { null } ?: "سيرفر ${i + 1}" }.toTypedArray()
        AlertDialog.Builder(
            requireContext(),
            android.R.style.Theme_DeviceDefault_Dialog_Alert   // Netflix-style dark dialog
        )
            .setTitle("اختر السيرفر")
            .setItems(names) { _, which ->
                extractUrlAndPlay(sources[which], detail.displayName)
            }
            .show()
    }

    // ── Seasons & Episodes ─────────────────────────────────────────────────────
    private fun buildSeasonsSection(detail: MediaDetail) {
        val v = view ?: return
        val section = v.findViewById<LinearLayout>(R.id.detail_seasons_section)
        val seasonsList = v.findViewById<LinearLayout>(R.id.detail_seasons_list)
        val episodeList = v.findViewById<LinearLayout>(R.id.detail_episodes_list)
        val scrollView = v.findViewById<ScrollView>(R.id.detail_scroll)

        // Seasons with no episodes are dropped, and the rest are ordered by seasonNumber. If
        // nothing is left, the whole section is hidden.
        val allSeasons = detail.seasons?.filter { !it.episodes.isNullOrEmpty() }?.sortedBy { it.seasonNumber }
        if (allSeasons.isNullOrEmpty()) {
            section.visibility = View.GONE
            return
        }

        section.visibility = View.VISIBLE
        // Both lists are cleared on every render. This also removes a single-season header left by
        // an earlier render.
        seasonsList.removeAllViews()
        episodeList.removeAllViews()
        val bold = FontHelper.getBold(requireContext())
        val regular = FontHelper.getRegular(requireContext())

        // التحقق هل المسلسل موسم واحد فقط؟
        val isSingleSeason = allSeasons.size == 1

        // With one season, the side season list is hidden. A header TextView becomes child 0 of
        // the episode list, and the list takes the full width. Because the header has no tag,
        // renderEpisodes keeps it, the play button skips it, and progress updates ignore it.
        if (isSingleSeason) {
            // تحويل التخطيط إلى عمودي لإضافة عنوان الموسم فوق الحلقات
            section.orientation = LinearLayout.VERTICAL
            seasonsList.visibility = View.GONE
            
            // إضافة عنوان الموسم قبل قائمة الحلقات
            val headerText = TextView(requireContext()).apply {
                // A null season number is shown as 1 in this header.
                text = "الموسم ${allSeasons[0].seasonNumber ?: 1}"
                typeface = bold
                textSize = 18f
                setTextColor(Color.WHITE)
                // The padding is given in dp and converted to pixels with the screen density. For
                // example, at density 2.0 the 56 dp start padding becomes 112 px.
                setPadding((56 * resources.displayMetrics.density).toInt(), 
                           (8 * resources.displayMetrics.density).toInt(), 
                           0, 
                           (12 * resources.displayMetrics.density).toInt())
            }
            episodeList.addView(headerText)

            // توسيع قائمة الحلقات لتأخذ كامل العرض
            val lp = episodeList.layoutParams as LinearLayout.LayoutParams
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT
            lp.weight = 0f
            episodeList.layoutParams = lp
            // Zeroes only the left padding. The other three sides keep the values from the layout.
            episodeList.setPadding(0, episodeList.paddingTop, episodeList.paddingRight, episodeList.paddingBottom)
        } else {
            // المسلسل متعدد المواسم: التخطيط الأفقي الكلاسيكي
            section.orientation = LinearLayout.HORIZONTAL
            seasonsList.visibility = View.VISIBLE
            // With several seasons, the episode list sits beside the season column. Width 0 with
            // weight 1 lets it fill the width that remains.
            val lp = episodeList.layoutParams as LinearLayout.LayoutParams
            lp.width = 0
            lp.weight = 1f
            episodeList.layoutParams = lp
        }

        if (!isSingleSeason) {
            // بناء قائمة المواسم الجانبية
            allSeasons.forEachIndexed { index, season ->
                val seasonItem = buildSeasonButton(season, bold, index == selectedSeasonIndex)
                // A click restyles every season button and redraws that season's episodes. It also
                // moves focus to the first new card and scrolls the section to the top.
                seasonItem.setOnClickListener {
                    selectedSeasonIndex = index
                    for (i in 0 until seasonsList.childCount) {
                        val child = seasonsList.getChildAt(i)
                        val nameTv = child.findViewById<TextView>(R.id.season_name)
                        val indicator = child.findViewById<View>(R.id.season_indicator)
                        val isSelected = i == index
                        // The label is rebuilt for each button, so a season without a number shows
                        // the prefix with an empty number.
                        nameTv?.text = "الموسم ${allSeasons[i].seasonNumber ?: ""}"
                        nameTv?.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#AAAAAA"))
                        nameTv?.textSize = if (isSelected) 16f else 14f
                        indicator?.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                        child.isSelected = isSelected
                    }
                    
                    renderEpisodes(isSingleSeason, episodeList, bold, regular, detail, season)

                    // نقل الفوكس لأول حلقة بعد رسم القائمة
                    episodeList.post {
                        episodeList.getChildAt(0)?.requestFocus()
                    }

                    scrollView?.smoothScrollTo(0, section.top)
                }
                seasonsList.addView(seasonItem)
            }
        }

        // عرض حلقات الموسم الأول أو الموسم المختار
        val initialSeason = allSeasons[selectedSeasonIndex.coerceAtMost(allSeasons.lastIndex)]
        renderEpisodes(isSingleSeason, episodeList, bold, regular, detail, initialSeason)
    }

    /**
     * دالة مساعدة لرسم الحلقات بناءً على البيانات
     */
    private fun renderEpisodes(
        isSingleSeason: Boolean,
        episodeList: LinearLayout,
        bold: Typeface,
        regular: Typeface,
        detail: MediaDetail,
        season: Season
    ) {
        // إذا كان موسم واحد، نحذف الحلقات القديمة فقط ونترك العنوان
        if (isSingleSeason) {
            // Removes every child from index 1 on, so only the header at index 0 stays.
            while (episodeList.childCount > 1) {
                episodeList.removeViewAt(1)
            }
        } else {
            episodeList.removeAllViews()
        }

        season.episodes?.sortedBy { it.episodeNumber }?.forEach { ep ->
            val card = layoutInflater.inflate(R.layout.item_episode_row, episodeList, false)
            card.isFocusable = true
            
            if (!isSingleSeason) {
                // Lets the remote's left press move from an episode card to the season column.
                // This is set only when that column exists.
                card.nextFocusLeftId = R.id.detail_seasons_list
            }

            // The episode id is stored as the tag. updateEpisodesProgressUI uses it to match
            // history, and the play button uses the header's missing tag to find the first card.
            card.setTag(ep.id)

            val numTv = card.findViewById<TextView>(R.id.ep_row_number)
            val titleTv = card.findViewById<TextView>(R.id.ep_row_title)
            val thumbIv = card.findViewById<ImageView>(R.id.ep_row_thumb)
            val descTv = card.findViewById<TextView>(R.id.ep_row_desc)

            numTv?.typeface = bold
            titleTv?.typeface = bold
            descTv?.typeface = regular

            numTv?.text = ep.episodeNumber.toString()
            // Title fallback order is name, then episodeName, then a label built from the episode
            // number.
            titleTv?.text = ep.name ?: ep.episodeName ?: "الحلقة ${ep.episodeNumber}"
            // An episode with no overview shows the title's overview instead, or nothing if that
            // is also missing.
            descTv?.text = if (ep.overview.isNullOrEmpty()) detail.overview ?: "" else ep.overview

            // Thumbnail fallback order is the episode still, then the title backdrop, then the
            // poster. With none, the image view keeps whatever the layout gives it.
            val backdropUrl: String? = ep.stillPath ?: detail.backdropPath ?: detail.posterPath
            if (!backdropUrl.isNullOrEmpty() && thumbIv != null) {
                Glide.with(this@DetailNetflixFragment).load(backdropUrl).transform(com.bumptech.glide.load.resource.bitmap.CenterCrop()).into(thumbIv)
            }

            // The card's layout padding is saved here because setBackgroundResource can replace a
            // view's padding with the drawable's padding. The focus listener puts these values
            // back after each background change.
            val pLeft = card.paddingLeft
            val pTop = card.paddingTop
            val pRight = card.paddingRight
            val pBottom = card.paddingBottom
            
            card.setOnFocusChangeListener { c, h ->
                c.animate().scaleX(if (h) 1.05f else 1f).scaleY(if (h) 1.05f else 1f).setDuration(150).start()
                // The focused card gets the rounded highlight and pure white text. Unfocused cards
                // have no background and text in translucent white.
                if (h) {
                    c.setBackgroundResource(R.drawable.rounded_focus_bg)
                    titleTv?.setTextColor(Color.WHITE)
                    numTv?.setTextColor(Color.WHITE)
                } else {
                    c.setBackgroundResource(0)
                    titleTv?.setTextColor(Color.parseColor("#E6FFFFFF"))
                    numTv?.setTextColor(Color.parseColor("#B3FFFFFF"))
                }
                titleTv?.isSelected = h
                c.setPadding(pLeft, pTop, pRight, pBottom)
            }

            card.setOnClickListener { playEpisode(ep) }
            episodeList.addView(card)
        }
        
        // New cards start without progress, so they are filled from the current watchHistoryList
        // right away.
        updateEpisodesProgressUI() // تحديث شريط المشاهدة عند التغيير
    }

    private fun buildSeasonButton(
        season: Season,
        bold: Typeface,
        isSelected: Boolean
    ): View {
        // Inflated without a parent, so the layout params are set by hand below before the caller
        // adds the view.
        val v = layoutInflater.inflate(R.layout.item_season_selector, null)
        val nameTv = v.findViewById<TextView>(R.id.season_name)
        val indicator = v.findViewById<View>(R.id.season_indicator)

        nameTv.text = "الموسم ${season.seasonNumber ?: ""}"
        nameTv.typeface = bold
        nameTv.textSize = if (isSelected) 16f else 14f
        nameTv.setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#AAAAAA"))
        indicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        v.isSelected = isSelected

        // Only season buttons that are not selected scale on focus. isSelected is read each time
        // focus changes, so a button picked later stops scaling.
        v.setOnFocusChangeListener { btn, h ->
            if (!btn.isSelected) {
                btn.animate().scaleX(if (h) 1.05f else 1f).scaleY(if (h) 1.05f else 1f).setDuration(100).start()
            }
        }

        v.isFocusable = true
        // The right press moves from a season to the episode list. This pairs with nextFocusLeftId
        // on the episode cards.
        v.nextFocusRightId = R.id.detail_episodes_list

        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins are raw pixels: 8 px below each season button.
        lp.setMargins(0, 0, 0, 8)
        v.layoutParams = lp
        return v
    }

    // ── Image helpers ──────────────────────────────────────────────────────────
    private fun loadBackdrop(detail: MediaDetail) {
        val v = view ?: return
        // The TV backdrop is preferred, then the normal backdrop, then the poster. With no image
        // at all, nothing is loaded.
        val url = detail.backdropPathTv ?: detail.backdropPath ?: detail.posterPath ?: return
        Glide.with(this).load(url).transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
            .into(v.findViewById<ImageView>(R.id.detail_backdrop))
    }

    private fun loadPoster(detail: MediaDetail) {
        val v = view ?: return
        val url = detail.posterPath ?: return
        val iv = v.findViewById<ImageView>(R.id.detail_poster)
        Glide.with(this).load(url).transform(com.bumptech.glide.load.resource.bitmap.CenterCrop()).into(iv)
        // clipToOutline with the provider below clips the poster to a rounded rectangle with a 12
        // dp corner radius.
        iv.clipToOutline = true
        // زوايا مستديرة للبوستر
        iv.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 12 * view.resources.displayMetrics.density)
            }
        }
    }

    // ── Playback logic ─────────────────────────────────────────────────────────
    private fun playEpisode(ep: Episode) {
        val epTitle = ep.name ?: ep.episodeName ?: "الحلقة ${ep.episodeNumber}"

        // The season number is found by searching the unfiltered seasons for the one that holds
        // this episode's id. It stays null if none matches.
        val seasonNum = detailData?.seasons?.find { season ->
            season.episodes?.any { it.id == ep.id } == true
        }?.seasonNumber

        // Builds a short season/episode label from the numbers when both are known. It holds only
        // the episode number when the season is unknown, and is empty when the episode number is
        // missing.
        val epInfo = if (seasonNum != null && ep.episodeNumber != null) {
            "م$seasonNum ح${ep.episodeNumber}"
        } else if (ep.episodeNumber != null) {
            "ح${ep.episodeNumber}"
        } else ""

        // Sources are fetched per episode through a callback. The fragment may have been detached
        // by the time it arrives, so isAdded is checked before requireContext is used.
        viewModel.getEpisodeSources(mediaType, ep.id) { sources ->
            if (!isAdded) return@getEpisodeSources
            if (sources.isEmpty()) {
                Toast.makeText(requireContext(), "لا توجد مصادر متاحة", Toast.LENGTH_SHORT).show()
                return@getEpisodeSources
            }
            if (sources.size == 1) {
                extractUrlAndPlay(sources.first(), epTitle, ep.id, epInfo)
            } else {
                val names = sources.mapIndexed { i, s -> s.server?.ifEmpty { null } ?: "سيرفر ${i + 1}" }.toTypedArray()
                AlertDialog.Builder(
                    requireContext(),
                    android.R.style.Theme_DeviceDefault_Dialog_Alert
                )
                    .setTitle("اختر السيرفر")
                    .setItems(names) { _, w -> extractUrlAndPlay(sources[w], epTitle, ep.id, epInfo) }
                    .show()
            }
        }
    }

    /**
     * Finds the episode after the one the player just finished, in episode-number order within its
     * season. After a season's last episode, it takes the first episode of the season numbered one
     * higher; for example, the end of season 2 goes to the start of season 3. Missing season
     * numbers count as 0.
     */
    private fun playNextEpisodeLogic(currentEpId: Int) {
        val detail = detailData ?: return
        var nextEp: com.dravolia.data.model.Episode? = null
        
        // Every season is scanned with no early exit. If the id appears in more than one season,
        // the result from the later season is kept.
        detail.seasons?.forEach { season ->
            val eps = season.episodes?.sortedBy { it.episodeNumber } ?: return@forEach
            val idx = eps.indexOfFirst { it.id == currentEpId }
            if (idx != -1) {
                if (idx + 1 < eps.size) {
                    nextEp = eps[idx + 1]
                } else {
                    // إذا خلصت الحلقات من الموسم الحالي ننتقل للموسم الذي يليه تلقائياً
                    val nextSeasonInfo = detail.seasons?.find { (it.seasonNumber ?: 0) == (season.seasonNumber ?: 0) + 1 }
                    nextEp = nextSeasonInfo?.episodes?.sortedBy { it.episodeNumber }?.firstOrNull()
                }
            }
        }
        
        if (nextEp != null) {
            playEpisode(nextEp!!)
        } else {
            android.widget.Toast.makeText(requireContext(), "لا توجد حلقات أخرى للمشاهدة", android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    private fun playSpecificEpisode(epId: Int) {
        val detail = detailData ?: return
        // The return leaves the whole method after the first season holding the id, because
        // forEach is inline.
        detail.seasons?.forEach { season ->
            val ep = season.episodes?.find { it.id == epId }
            if (ep != null) {
                playEpisode(ep)
                return
            }
        }
    }

    /**
     * Serializes only the seasons that have episodes, for PlayerActivity. It gives an empty string
     * when there is no detail, no seasons or a Gson failure.
     */
    private fun getSeasonsJson(): String {
        val detail = detailData ?: return ""
        val seasons = detail.seasons?.filter { !it.episodes.isNullOrEmpty() } ?: return ""
        return try { com.google.gson.Gson().toJson(seasons) } catch (e: Exception) { "" }
    }

    /**
     * A null or empty link stops here. A source with a non-zero supportedHosts value has its link
     * resolved by IxvaRiaSupportedHosts before playback. Any other source plays its link directly.
     */
    private fun extractUrlAndPlay(source: VideoSource, title: String?, episodeId: Int = -1, episodeInfo: String = "") {
        val link = source.link ?: ""
        if (link.isEmpty()) {
            Toast.makeText(requireContext(), "رابط غير صالح", Toast.LENGTH_SHORT).show()
            return
        }
        if (source.supportedHosts != null && source.supportedHosts != 0) {
            lifecycleScope.launch {
                kotlinx.coroutines.delay(500)
                // Runs after a 500 ms pause. It stops if the fragment has lost its activity by
                // then.
                val ctx = activity ?: return@launch
                val epHelper = IxvaRiaSupportedHosts(ctx)
                android.util.Log.e("IxvaRiaDebug", "▶ Netflix setMainApiServer URL = '${com.dravolia.data.remote.RemoteConfigManager.baseUrl}'")
                // The helper gets the app's remote base URL before initializeApi. The lookup below
                // runs only inside the initializeApi callback.
                epHelper.setMainApiServer(com.dravolia.data.remote.RemoteConfigManager.baseUrl)
                epHelper.initializeApi {
                    // It cannot be closed with Back. Cancel dismisses the dialog and drops the result.
                    var cancelled = false
                    val dialog = android.app.ProgressDialog(ctx, android.R.style.Theme_DeviceDefault_Dialog_Alert).apply {
                        setCancelable(false)
                        setMessage("Please wait....")
                        setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "Cancel") { d, _ -> cancelled = true; d.dismiss() }
                    }
                    epHelper.onFinish(object : IxvaRiaSupportedHosts.OnTaskCompleted {
                        // Only the first resolved URL is used. If the list is null or empty, the
                        // URL is null, and launchPlayer then returns without starting anything.
                        override fun onTaskCompleted(vidURL: ArrayList<IxvaRiaSupportedHostsModel>?, multipleQuality: Boolean) {
                            dialog.dismiss()
                            if (cancelled) return
                            val url = vidURL?.firstOrNull()?.url
                            launchPlayer(url, title, source.server, source.header, source.userAgent, episodeId, episodeInfo)
                        }

                        override fun onError() {
                            dialog.dismiss()
                            // The error Toast uses the saved activity context, not requireContext,
                            // which would throw if the fragment had been detached.
                            Toast.makeText(ctx, "رابط غير صالح", Toast.LENGTH_SHORT).show()
                        }
                    })
                    // The progress dialog is shown before find starts, so the callbacks above
                    // always have a showing dialog to dismiss.
                    dialog.show()
                    epHelper.find(link)
                }
            }
        } else {
            launchPlayer(link, title, source.server, source.header, source.userAgent, episodeId, episodeInfo)
        }
    }

    fun launchPlayer(
        url: String?,
        title: String?,
        serverName: String?,
        header: String?,
        userAgent: String?,
        episodeId: Int = -1,
        episodeInfo: String = ""
    ) {
        // Resolution and source callbacks can arrive after the fragment is detached or can carry
        // no URL. Both cases end here quietly.
        if (!isAdded) return
        if (url.isNullOrEmpty()) return
        
        // The seasons JSON goes to PlayerActivity through a static field set just before launch,
        // not as an intent extra.
        PlayerActivity.pendingSeasonsJson = getSeasonsJson()
        
        val intent = Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra("video_url", url)
            putExtra("video_title", title)
            putExtra("server_name", serverName)
            putExtra("video_header", header)
            putExtra("video_user_agent", userAgent)
            putExtra("media_id", mediaId)
            putExtra("episode_id", episodeId)
            putExtra("media_type", mediaType)
            putExtra("media_name", detailData?.displayName ?: "")
            putExtra("poster_path", detailData?.posterPath ?: "")
            putExtra("episode_info", episodeInfo)
        }
        // Started through playerLauncher, so the player's result returns to the handler at the top
        // of this class.
        playerLauncher.launch(intent)
    }

    private fun updateEpisodesProgressUI() {
        val episodeList = view?.findViewById<LinearLayout>(R.id.detail_episodes_list) ?: return
        for (i in 0 until episodeList.childCount) {
            val card = episodeList.getChildAt(i)
            // Children without an Int tag, such as the single-season header, are skipped.
            val epId = card.tag as? Int ?: continue
            
            // An entry for this episode id counts as a match. So does a title-level entry, one
            // with episode id -1 and this mediaId, which then applies to every card.
            val historyItem = watchHistoryList.find { it.episodeId == epId || (it.episodeId == -1 && it.mediaId == mediaId) }
            
            val progressBar = card.findViewById<ProgressBar>(R.id.ep_row_progress)
            val watchedIcon = card.findViewById<ImageView>(R.id.ep_row_watched_icon)
            
            if (progressBar != null && watchedIcon != null) {
                if (historyItem != null && historyItem.duration > 0) {
                    // Progress is position as a percentage of duration. With position 46000 and
                    // duration 50000 this gives 92, so the watched icon shows. At 45000 it gives
                    // 90, and the icon shows only if isFinished is set.
                    val progressPercent = (historyItem.position * 100 / historyItem.duration).toInt()
                    progressBar.progress = progressPercent
                    progressBar.visibility = View.VISIBLE
                    if (historyItem.isFinished || progressPercent > 90) {
                        watchedIcon.visibility = View.VISIBLE
                    } else {
                        watchedIcon.visibility = View.GONE
                    }
                } else {
                    progressBar.visibility = View.GONE
                    watchedIcon.visibility = View.GONE
                }
            }
        }
    }

    private fun renderCast(castList: List<Cast>?) {
        val v = view ?: return
        val container = v.findViewById<LinearLayout>(R.id.detail_cast_section)
        val rv = v.findViewById<RecyclerView>(R.id.detail_cast_rv)
        
        if (castList.isNullOrEmpty()) {
            container.visibility = View.GONE
            return
        }
        
        container.visibility = View.VISIBLE
        val bold = FontHelper.getBold(requireContext())
        v.findViewById<TextView>(R.id.detail_cast_title)?.typeface = bold
        
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A new adapter is built on every render, so the list always matches the latest detail.
        rv.adapter = CastAdapter(castList) { cast ->
            val intent = android.content.Intent(requireContext(), com.dravolia.ui.cast.CastDetailActivity::class.java)
            intent.putExtra("extra_cast_id", cast.id)
            startActivity(intent)
        }
    }

    private fun renderRelatedMedia(mediaList: List<com.dravolia.data.model.Media>) {
        val v = view ?: return
        val container = v.findViewById<LinearLayout>(R.id.detail_related_section)
        val rv = v.findViewById<RecyclerView>(R.id.detail_related_rv)
        
        if (mediaList.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        
        container.visibility = View.VISIBLE
        val bold = FontHelper.getBold(requireContext())
        v.findViewById<TextView>(R.id.detail_related_title)?.typeface = bold
        
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = RelatedAdapter(mediaList) { media ->
            // Determine if movie or serie
            val type = if (media.isAnime == 1 || mediaType == "anime") "anime"
                       else if (media.name != null) {
                           if (mediaType?.contains("modablej") == true) "modablej" else "serie"
                       } else "movie"

            // Opens another DetailActivity whose intent carries the same extras this fragment
            // reads in onViewCreated.
            val intent = android.content.Intent(requireContext(), DetailActivity::class.java).apply {
                putExtra("movie_id", media.id)
                putExtra("movie_type", type)
            }
            startActivity(intent)
        }
    }

    inner class CastAdapter(
        private val castList: List<Cast>,
        private val onClick: (Cast) -> Unit
    ) : RecyclerView.Adapter<CastAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.cast_image)
            val root: View = view.findViewById(R.id.cast_card_root)
            val name: TextView = view.findViewById(R.id.cast_name)
            val outline: View = view.findViewById(R.id.cast_red_outline)

            init {
                name.typeface = FontHelper.getBold(view.context)

                root.setOnFocusChangeListener { vv, isFocused ->
                    vv.animate().scaleX(if (isFocused) 1.1f else 1f).scaleY(if (isFocused) 1.1f else 1f).setDuration(150).start()
                    if (isFocused) {
                        outline.alpha = 1f
                        name.isSelected = true
                        name.setTextColor(Color.WHITE)
                    } else {
                        outline.alpha = 0.5f
                        name.isSelected = false
                        name.setTextColor(Color.parseColor("#CCCCCC"))
                    }
                }
                
                root.setOnClickListener {
                    // adapterPosition is read when the click happens, so the recycled holder opens
                    // the item it currently shows.
                    onClick(castList[adapterPosition])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Uses the fragment's layoutInflater, which this inner class can reach through its
            // enclosing instance.
            val v = layoutInflater.inflate(R.layout.item_cast_circle, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val cast = castList[position]
            holder.name.text = cast.name ?: cast.originalName ?: ""
            
            // Default state (unfocused)
            holder.outline.alpha = 0.5f
            holder.name.setTextColor(Color.parseColor("#CCCCCC"))

            if (!cast.profilePath.isNullOrEmpty()) {
                Glide.with(holder.itemView.context)
                    .load(cast.profilePath)
                    .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                    .into(holder.image)
            } else {
                // Clearing cancels any pending load for the recycled view, so an earlier request
                // cannot fill in another person's photo after the image is emptied.
                Glide.with(holder.itemView.context).clear(holder.image)
                holder.image.setImageDrawable(null)
            }
        }

        override fun getItemCount(): Int = castList.size
    }

    inner class RelatedAdapter(
        private val mediaList: List<com.dravolia.data.model.Media>,
        private val onClick: (com.dravolia.data.model.Media) -> Unit
    ) : RecyclerView.Adapter<RelatedAdapter.ViewHolder>() {

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val card: FrameLayout = view.findViewById(R.id.media_card_root)
            val poster: ImageView = view.findViewById(R.id.media_poster)
            val title: TextView = view.findViewById(R.id.media_title)
            val isNewBadge: TextView = view.findViewById(R.id.badge_is_new)
            val ratingBadge: TextView = view.findViewById(R.id.badge_rating)

            init {
                title.typeface = FontHelper.getBold(view.context)
                card.isFocusable = true
                card.setOnFocusChangeListener { vv, isFocused ->
                    vv.animate().scaleX(if (isFocused) 1.05f else 1f).scaleY(if (isFocused) 1.05f else 1f).setDuration(150).start()
                    if (isFocused) {
                        vv.setBackgroundResource(R.drawable.rounded_focus_bg)
                        title.isSelected = true
                    } else {
                        vv.setBackgroundResource(0)
                        title.isSelected = false
                    }
                }
                card.setOnClickListener {
                    onClick(mediaList[adapterPosition])
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = layoutInflater.inflate(R.layout.item_media_card, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val media = mediaList[position]
            holder.title.text = media.displayName
            
            // Falls back to the backdrop when there is no poster. With neither, the image is
            // cleared the same way as in CastAdapter.
            val posterPath = media.posterPath ?: media.backdropPath
            if (!posterPath.isNullOrEmpty()) {
                Glide.with(holder.itemView.context)
                    .load(posterPath)
                    .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                    .into(holder.poster)
            } else {
                Glide.with(holder.itemView.context).clear(holder.poster)
                holder.poster.setImageDrawable(null)
            }
            
            // A positive voteAverage is shown to one decimal, so 6.25 becomes "6.3". A missing or
            // zero score hides the badge.
            if (media.voteAverage != null && media.voteAverage > 0) {
                holder.ratingBadge.text = String.format("%.1f", media.voteAverage)
                holder.ratingBadge.visibility = View.VISIBLE
            } else {
                holder.ratingBadge.visibility = View.GONE
            }
            
            // The new badge shows only when isNew is exactly 1.
            if (media.isNew == 1) {
                holder.isNewBadge.visibility = View.VISIBLE
            } else {
                holder.isNewBadge.visibility = View.GONE
            }
        }

        override fun getItemCount(): Int = mediaList.size
    }
}
