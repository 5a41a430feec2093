/*
 * Builds a TV browse screen of horizontal rows from the view model's home sections. Each section's
 * title picks its card presenter, and the title listed in heroSections is wrapped in a
 * HeroListRow. A full-screen loading overlay covers the rows until isLoading turns false, and
 * error messages appear as toasts. Selecting an item updates the activity background; inside the
 * hero row it also drives a Handler loop that advances the selection every five seconds, which
 * leaving the row or pausing stops. Clicking opens a detail activity chosen by the item's type, or
 * resolves playable sources (optionally through IxvaRiaSupportedHosts) and ends in launchPlayer,
 * which starts PlayerActivity.
 */
package com.dravolia.ui.main.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel
import com.dravolia.data.model.Media
import com.dravolia.data.model.VideoSource
import com.dravolia.data.remote.RemoteConfigManager
import com.dravolia.data.repository.MovieRepository
import com.dravolia.ui.cast.CastDetailActivity
import com.dravolia.ui.collection.CollectionDetailActivity
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.main.HomeViewModel
import com.dravolia.ui.main.MainFragment
import com.dravolia.ui.player.PlayerActivity
import com.dravolia.ui.presenter.ActorCirclePresenter
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.ui.presenter.ContinueWatchingPresenter
import com.dravolia.ui.presenter.FeaturedCardPresenter
import com.dravolia.ui.presenter.HeroListRow
import com.dravolia.ui.presenter.HeroListRowPresenter
import com.dravolia.ui.presenter.LiveTvPresenter
import com.dravolia.ui.presenter.PremiumListRowPresenter
import com.dravolia.ui.presenter.SquareCardPresenter
import com.dravolia.ui.presenter.WideCardPresenter
import com.dravolia.utils.BackgroundURIUpdater
import com.dravolia.utils.FontHelper
import com.google.gson.Gson

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt injects movieRepository before this fragment's views exist, so it can be used from
 * onViewCreated onward.
 */
@AndroidEntryPoint
class HomePageFragment : Hilt_HomePageFragment() {

    /**
     * Assigned in onViewCreated before any collector starts, and cleared and refilled on every
     * homeSections emission; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var rowsAdapter: ArrayObjectAdapter

    /**
     * Used only by fetchServersAndPlay to load episode or movie details when an item has saved
     * progress.
     */
    @Inject
    lateinit var movieRepository: MovieRepository
    /**
     * Scoped to this fragment; supplies homeSections, isLoading and error, and is asked to refresh
     * the continue-watching data on every resume.
     */
    private val viewModel: HomeViewModel by viewModels()

    // ══════════════════════════════════════════════════════════════════
    //  Hero Section Names
    // ══════════════════════════════════════════════════════════════════
    val heroSections = setOf("المميز")
    /**
     * Titles here get WideCardPresenter; matching against section titles is exact string equality,
     * so any spelling difference falls back to CardPresenter.
     */
    val wideSections = setOf("أحدث الحلقات", "أحدث الحلقات المدبلجة", "هذا الأسبوع")

    private val gson = Gson()

    /**
     * Refreshed on every hero-row selection; the auto-scroll runnable only advances when this is
     * above 1.
     */
    private var heroItemsCount = 0
    /**
     * True from the first selection inside the hero row until a selection lands in another row; it
     * gates the runnable, resetAutoScroll and the restart in onResume, and survives onPause.
     */
    private var isHeroRowFocused = false
    /**
     * Set from indexOf on each hero selection; if the item is not found indexOf gives -1, and the
     * next step computes (-1 + 1) % n = 0, the first card.
     */
    private var currentHeroItemIndex = 0

    // Handler for auto-scrolling through hero items
    private val autoScrollHandler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself only while both checks hold, so the loop ends on the first run after focus
     * leaves or the row shrinks to one item. Example: with 4 hero items and index 3, (3 + 1) % 4 =
     * 0 wraps back to the first card. The programmatic selection also reaches
     * onItemViewSelectedListener, which recomputes the index from the selected item.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (isHeroRowFocused && heroItemsCount > 1) {
                // Move to next item (loop back to 0 at end)
                currentHeroItemIndex = (currentHeroItemIndex + 1) % heroItemsCount

                // Navigate to the hero row item (row 0)
                setSelectedPosition(0, true, ListRowPresenter.SelectItemViewHolderTask(currentHeroItemIndex))

                // Schedule next auto-scroll
                autoScrollHandler.postDelayed(this, 5000)  // 5 second delay
            }
        }
    }

    /**
     * The adapter must be installed before the collectors below run, because the homeSections
     * collector clears and refills rowsAdapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Use premium row presenter; hero rows get their own
        rowsAdapter = ArrayObjectAdapter(
            ClassPresenterSelector()
                .addClassPresenter(HeroListRow::class.java, HeroListRowPresenter())
                .addClassPresenter(ListRow::class.java, PremiumListRowPresenter())
        )
        // ClassPresenterSelector picks the row presenter by the row's class, so HeroListRow rows
        // get HeroListRowPresenter and plain ListRow rows get PremiumListRowPresenter.
        adapter = rowsAdapter

        // ── Loading Overlay (shown until data is ready) ──
        val loadingOverlay = FrameLayout(requireContext()).apply {
            // An opaque background fills the whole parent, so the empty rows are hidden while
            // loading.
            setBackgroundColor(android.graphics.Color.parseColor("#0A0E17"))
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A vertical column centred in the overlay holds the spinner above the message.
            val loadingCol = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                // The size is 48 dp converted to pixels; on a screen with density 2.0 that is 96 ×
                // 96 px.
                val spinner = ProgressBar(requireContext()).apply {
                    isIndeterminate = true

                    val tintColor = android.graphics.Color.parseColor("#E50914")
                    indeterminateTintList = android.content.res.ColorStateList.valueOf(tintColor)
                    layoutParams = LinearLayout.LayoutParams(
                        (48 * resources.displayMetrics.density).toInt(),
                        (48 * resources.displayMetrics.density).toInt()
                    )
                }
                val textView = TextView(requireContext()).apply {
                    text = "جاري تحميل الصفحة..."
                    setTextColor(android.graphics.Color.parseColor("#8899AA"))
                    textSize = 16f
                    typeface = FontHelper.getBold(requireContext())
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // A 16 dp gap separates the text from the spinner, scaled by density the
                        // same way as the spinner.
                        topMargin = (16 * resources.displayMetrics.density).toInt()
                    }
                }
                addView(spinner)
                addView(textView)
            }
            addView(loadingCol)
        }
        // The overlay is attached to the parent after the view is laid out, so it covers the rows.
        // The isAdded check skips this if the fragment is detached before the post runs, and the
        // loading check if the content arrived first (nothing would remove the overlay then).
        view.post {
            // isLoading.value is read once here; if loading ends after this point, the isLoading
            // collector below fades the overlay out and removes it.
            if (isAdded && viewModel.isLoading.value) {
                (view.parent as? ViewGroup)?.addView(loadingOverlay)
            }
        }
        // The overlay sits in the parent view rather than this fragment's view, so it would
        // outlive the view; removing it when the view lifecycle reaches ON_DESTROY detaches it
        // with the view.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) (loadingOverlay.parent as? ViewGroup)?.removeView(loadingOverlay)
        })

        // ── Item Click -> Detail Activity or Server Selector ──
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is Media && isAdded) {
                // Items with stream videos go straight to server selection
                if (!item.streamVideos.isNullOrEmpty()) {
                    // Stream videos are checked before resume progress and type, so an item
                    // carrying them never opens a detail screen.
                    showServerDialog(item)
                    return@OnItemViewClickedListener
                }


                // A positive resumePosition marks saved progress, so the item skips detail screens
                // and its sources are fetched from the repository for direct playback.
                if (item.resumePosition != null && item.resumePosition > 0) {
                    fetchServersAndPlay(item)
                    return@OnItemViewClickedListener
                }

                // Types are matched as exact strings; a null or unlisted type falls through to the
                // DetailActivity launch below.
                when (item.type) {
                    "collection" -> {
                        val intent = Intent(requireContext(), CollectionDetailActivity::class.java).apply {
                            putExtra("extra_collection_id", item.id)
                            putExtra("extra_collection_title", item.displayName)
                        }
                        startActivity(intent)
                        return@OnItemViewClickedListener
                    }
                    "livetv" -> {
                        val intent = Intent(requireContext(), LiveTvDetailActivity::class.java).apply {
                            putExtra("extra_livetv_id", item.id)
                            putExtra("extra_livetv_name", item.displayName)
                        }
                        startActivity(intent)
                        return@OnItemViewClickedListener
                    }
                    "cast" -> {
                        val intent = Intent(requireContext(), CastDetailActivity::class.java).apply {
                            putExtra("extra_cast_id", item.id)
                        }
                        startActivity(intent)
                        return@OnItemViewClickedListener
                    }
                }

                // Default: Open Detail screen
                val detailType = item.type ?: "movie"
                // A null type is sent as "movie", so the detail screen always receives a type
                // extra.
                val intent = Intent(requireContext(), DetailActivity::class.java).apply {
                    putExtra("movie_id", item.id)
                    putExtra("movie_title", item.displayName)
                    putExtra("movie_type", detailType)
                }
                startActivity(intent)
            }
        }

        // ── Item Selected -> Update Background + Notify MainFragment for Hero Panel ──
        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, row ->
            if (item is Media && isAdded) {
                // The backdrop is preferred over the poster; when both are null, null is passed on
                // to BackgroundURIUpdater.
                val imageUrl = item.backdropPath ?: item.posterPath
                BackgroundURIUpdater.updateBackground(requireActivity(), imageUrl)

                // Check if this is a hero section - trigger auto-scroll
                if (row is HeroListRow) {
                    // Notify MainFragment to update the hero panel focusing state
                    (parentFragment as? MainFragment)?.updateHeroPanel(item, true)

                    // Update hero items count
                    val heroAdapter = row.adapter as? ArrayObjectAdapter
                    // Becomes 0 when the row's adapter is not an ArrayObjectAdapter, which keeps
                    // the runnable from advancing.
                    heroItemsCount = heroAdapter?.size() ?: 0

                    // Update current index
                    currentHeroItemIndex = heroAdapter?.indexOf(item) ?: 0

                    // Start auto-scroll if not already running
                    if (!isHeroRowFocused) {
                        // The first selection in the hero row starts a five-second initial delay;
                        // later selections in the same row restart the countdown, so it always
                        // runs from the latest selection.
                        isHeroRowFocused = true
                        startAutoScroll()
                    } else {
                        // Reset auto-scroll timer
                        resetAutoScroll()
                    }
                } else {
                    // Clear hero panel when outside the hero row
                    (parentFragment as? MainFragment)?.updateHeroPanel(null, false)

                    // Stop auto-scroll when not in hero
                    if (isHeroRowFocused) {
                        // Leaving the hero row clears the flag before removing the pending
                        // callback, so a runnable already running will not repost.
                        isHeroRowFocused = false
                        stopAutoScroll()
                    }
                }
            }
        }

        // ── Observe sections from ViewModel ──
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled when the
            // view stops and relaunched when it starts again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.homeSections.collect { sections ->
                        if (!isAdded) return@collect
                        // Every emission rebuilds all rows from scratch; the hero counters are not
                        // reset here and are refreshed only by the next selection.
                        rowsAdapter.clear()
                        sections.forEachIndexed { index, section ->
                            // Select presenter based on section
                            val presenter: Presenter = when {
                                section.title == "المميز" -> FeaturedCardPresenter().apply {
                                    // The featured presenter receives the items of the section
                                    // with the other title as its rank source; if that section is
                                    // absent it gets an empty list.
                                    prepareRanks(sections.firstOrNull { it.title == "أفضل 10" }?.items.orEmpty())
                                }
                                section.title == "إستكمال المشاهدة" -> ContinueWatchingPresenter()
                                section.title in wideSections -> WideCardPresenter()
                                section.title == "البث المباشر" -> LiveTvPresenter()
                                section.title == "نجوم هوليوود" -> ActorCirclePresenter()
                                section.title == "سلاسل الأفلام" -> SquareCardPresenter()
                                else -> CardPresenter()
                            }

                            // Each row gets its own adapter bound to its chosen presenter, and the
                            // HeaderItem id is the section's position in the current emission.
                            val listRowAdapter = ArrayObjectAdapter(presenter)
                            section.items.forEach { listRowAdapter.add(it) }

                            // Check if this is a hero section for auto-rotation
                            if (section.title in heroSections) {
                                // Use custom HeroListRow for hero sections with auto-rotation support
                                rowsAdapter.add(
                                    HeroListRow(HeaderItem(index.toLong(), section.title), listRowAdapter)
                                )

                            } else {
                                // Use standard ListRow for other sections
                                rowsAdapter.add(ListRow(HeaderItem(index.toLong(), section.title), listRowAdapter))
                            }
                        }
                    }
                }
        }

        // ── Hide loading overlay when data is ready ──
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Only a false value acts: the overlay fades over 300 ms and is removed at the
                    // end of the animation; the parent check skips this when the overlay was never
                    // attached or is already gone.
                    viewModel.isLoading.collect { loading ->
                        if (!loading && loadingOverlay.parent != null) {
                            loadingOverlay.animate().alpha(0f).setDuration(300).withEndAction {
                                (loadingOverlay.parent as? ViewGroup)?.removeView(loadingOverlay)
                            }.start()
                        }
                    }
                }
        }

        // ── Observe errors ──
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Null or empty messages are ignored, and the toast is skipped once the
                    // fragment is detached.
                    viewModel.error.collect { error ->
                        if (!error.isNullOrEmpty() && isAdded) {
                            Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
        }
    }

    /**
     * A single source plays at once with no dialog; otherwise the dialog labels follow the order
     * of videos, so the chosen index maps straight back to its VideoSource.
     */
    private fun showServerDialog(item: Media) {
        val videos = item.streamVideos ?: return
        val title = item.displayName
        // Without an attached activity nothing happens, since both the dialog and the player need
        // it.
        val activityContext = activity ?: return
        if (videos.size == 1) {
            playVideo(videos[0], title, item, activityContext)
            return
        }
        // Only a null server name gets the fallback label; an empty string is shown as it is.
        val servers = videos.map { it.server ?: "تشغيل" }.toTypedArray()
        android.app.AlertDialog.Builder(activityContext, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setTitle("اختر السيرفر")
            .setItems(servers) { _, which -> playVideo(videos[which], title, item, activityContext) }
            .show()
    }

    /**
     * The subtitle is parsed as the episode id: "12" gives 12 and, for serie, anime or modablej
     * types, loads that episode's details; null or non-numeric text gives -1 and loads movie
     * details by item.id instead.
     */
    private fun fetchServersAndPlay(item: Media) {
        val activityContext = activity ?: return
        val title = item.displayName
        val episodeId = item.subtitle?.toIntOrNull() ?: -1

        val progress = android.app.ProgressDialog(activityContext, android.R.style.Theme_DeviceDefault_Dialog_Alert)
        // Cancelling the dialog cancels the loading job through the listener set after launch.
        progress.setCancelable(true)
        progress.setMessage("جاري تحميل السيرفرات...")
        progress.show()

        val job = viewLifecycleOwner.lifecycleScope.launch {
            // Anime and modablej use the anime episode endpoint and serie uses the regular one; a
            // failed Result becomes an empty list through getOrNull, which leads to the no-sources
            // toast.
            val videos = if (episodeId > 0 && (item.type == "serie" || item.type == "anime" || item.type == "modablej")) {
                if (item.type == "anime" || item.type == "modablej") {
                    movieRepository.getAnimeEpisodeDetail(episodeId).getOrNull()?.videos ?: emptyList()
                } else {
                    movieRepository.getEpisodeDetail(episodeId).getOrNull()?.videos ?: emptyList()
                }
            } else {
                movieRepository.getMovieDetail(item.id).getOrNull()?.videos ?: emptyList()
            }

            // Dismissal is wrapped because the dialog's window may already be gone after the
            // suspension.
            try { if (progress.isShowing) progress.dismiss() } catch (_: Exception) {}
            // Checked after the network calls, since the fragment may have been detached while
            // they ran.
            if (!isAdded) return@launch

            if (videos.isEmpty()) {
                Toast.makeText(activityContext, "لا توجد مصادر متاحة", Toast.LENGTH_SHORT).show()
                return@launch
            }

            if (videos.size == 1) {
                playVideo(videos[0], title, item, activityContext)
            } else {
                // Null or empty server names get a numbered label; the third unnamed source, for
                // example, is labelled with 3.
                val servers = videos.mapIndexed { i, v -> v.server?.ifEmpty { "سيرفر ${i + 1}" } ?: "سيرفر ${i + 1}" }.toTypedArray()
                android.app.AlertDialog.Builder(activityContext, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    .setTitle("اختر السيرفر")
                    .setItems(servers) { _, which -> playVideo(videos[which], title, item, activityContext) }
                    .show()
            }
        }
        // Registered after launch, which is safe because both run on the main thread and the
        // coroutine cannot finish before this returns.
        progress.setOnCancelListener { job.cancel() }
        // Runs on every completion, including cancellation, so the dialog is dismissed even when
        // the job ends before reaching its own dismiss.
        job.invokeOnCompletion { try { if (progress.isShowing) progress.dismiss() } catch (_: Exception) {} }
    }

    /**
     * A null link returns silently; the header, user agent and server name are captured first so
     * they are forwarded unchanged to launchPlayer on every path.
     */
    fun playVideo(video: VideoSource, title: String, item: Media, activityContext: android.app.Activity) {
        val videoUrl = video.link ?: return
        val videoHeader = video.header
        val videoUserAgent = video.userAgent
        val videoserver = video.server
        val supportedHosts = video.supportedHosts

        // A non-zero supportedHosts value sends the link through IxvaRiaSupportedHosts for
        // resolution. Null or 0 plays the link as given.
        if (supportedHosts != null && supportedHosts != 0) {
            // Runs on the view's lifecycle scope after a 300 ms delay, so destroying the view
            // first cancels the whole resolution before the helper is created.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(300)
                val helper = IxvaRiaSupportedHosts(activityContext)
                android.util.Log.e("IxvaRiaDebug", "▶ setMainApiServer URL = '${RemoteConfigManager.baseUrl}'")
                // The base URL is set before initializeApi, whose callback builds the dialog and
                // starts the lookup.
                helper.setMainApiServer(RemoteConfigManager.baseUrl)
                helper.initializeApi {
                    val pd = android.app.ProgressDialog(activityContext, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                    pd.setCancelable(false)
                    pd.setMessage("Please wait....")
                    // The Cancel button only dismisses the dialog and sets this flag; the lookup
                    // keeps running, and onTaskCompleted drops its result when the flag is set.
                    var cancelled = false
                    pd.setButton(android.app.ProgressDialog.BUTTON_NEGATIVE, "Cancel") { dialog, _ -> cancelled = true; dialog.dismiss() }

                    // The result listener is registered and the dialog shown before find(videoUrl)
                    // starts the lookup.
                    helper.onFinish(object: IxvaRiaSupportedHosts.OnTaskCompleted {
                        override fun onTaskCompleted(vidURL: ArrayList<IxvaRiaSupportedHostsModel>?, multipleQuality: Boolean) {
                            try { if (pd.isShowing) pd.dismiss() } catch (_: Exception) {}
                            if (cancelled) return
                            // When several qualities are reported, the user picks one, and a null
                            // quality is labelled "Auto"; with a single result the first URL plays
                            // directly.
                            if (multipleQuality && !vidURL.isNullOrEmpty()) {
                                val opts = vidURL.map { it.quality ?: "Auto" }.toTypedArray()
                                android.app.AlertDialog.Builder(activityContext, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                                    .setTitle("اختر الجودة")
                                    .setItems(opts) { _, which -> launchPlayer(vidURL[which].url, title, videoserver, videoHeader, videoUserAgent, item) }
                                    .show()
                            } else if (!vidURL.isNullOrEmpty()) {
                                launchPlayer(vidURL[0].url, title, videoserver, videoHeader, videoUserAgent, item)
                            } else {
                                // A completed lookup with a null or empty list ends here with a
                                // toast and no player launch.
                                Toast.makeText(activityContext, "لا توجد جودات متاحة", Toast.LENGTH_SHORT).show()
                            }
                        }
                        override fun onError() {
                            try { if (pd.isShowing) pd.dismiss() } catch (_: Exception) {}
                            Toast.makeText(activityContext, "Try another server", Toast.LENGTH_SHORT).show()
                        }
                    })
                    pd.show()
                    helper.find(videoUrl)
                }
            }
        } else {
            // Null or 0 for supportedHosts plays the original link with its headers as given.
            launchPlayer(videoUrl, title, videoserver, videoHeader, videoUserAgent, item)
        }
    }

    /**
     * Returns silently when the fragment is detached or the URL is null or empty. Media extras are
     * added only when an item is given: episode_id only when the subtitle parses to a positive
     * number (a subtitle of "0" adds none), and resume_position only when it is above 0.
     */
    fun launchPlayer(url: String?, title: String?, serverName: String?, header: String?, userAgent: String?, item: Media? = null) {
        if (!isAdded || url.isNullOrEmpty()) return
        val episodeId = item?.subtitle?.toIntOrNull() ?: -1
        val intent = Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra("video_url", url)
            putExtra("video_title", title)
            putExtra("server_name", serverName)
            putExtra("video_header", header)
            putExtra("video_user_agent", userAgent)
            if (item != null) {
                putExtra("media_id", item.id)
                putExtra("media_type", item.type ?: "")
                putExtra("media_name", item.displayName)
                putExtra("poster_path", item.posterPath ?: "")
                if (episodeId > 0) putExtra("episode_id", episodeId)
                if (item.resumePosition != null && item.resumePosition > 0) putExtra("resume_position", item.resumePosition)
            }
        }
        startActivity(intent)
    }

    // ══════════════════════════════════════════════════════════════════
    //  Auto-Scroll for Hero Panel (after 5 second delay)
    // ══════════════════════════════════════════════════════════════════

    private fun startAutoScroll() {
        // Removing any pending post first means this path never leaves two callbacks queued.
        stopAutoScroll()
        autoScrollHandler.postDelayed(autoScrollRunnable, 5000)  // 5 second initial delay
    }

    /**
     * Restarts the five-second countdown, and posts again only while the hero row still has focus.
     */
    private fun resetAutoScroll() {
        stopAutoScroll()
        if (isHeroRowFocused) {
            autoScrollHandler.postDelayed(autoScrollRunnable, 5000)  // 5 second delay after interaction
        }
    }

    /**
     * Removes only queued runs; a run already executing still checks isHeroRowFocused before
     * reposting.
     */
    private fun stopAutoScroll() {
        autoScrollHandler.removeCallbacks(autoScrollRunnable)
    }

    /**
     * Because isHeroRowFocused survives onPause, returning to this screen with the hero row
     * selected resumes rotation with a fresh five-second delay.
     */
    override fun onResume() {
        super.onResume()

        // Resume auto-scroll if in hero section
        if (isHeroRowFocused) {
            startAutoScroll()
        }

        // Refresh "Continue Watching" section
        viewModel.refreshContinueWatching()
    }

    /**
     * Only the pending callback is removed; the focus flag is kept so onResume can restart the
     * loop.
     */
    override fun onPause() {
        super.onPause()
        // Pause auto-scroll when fragment is not visible
        stopAutoScroll()
    }
}
