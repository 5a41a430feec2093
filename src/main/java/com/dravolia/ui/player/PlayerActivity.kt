/*
 * Plays a single video stream with a remote-friendly control layer. onCreate reads playback
 * details from the launching Intent, and reads the seasons JSON from a static field. A main-thread
 * coroutine then loads user settings and, when ads apply, a VAST tag; only after that does
 * initializePlayer build the ExoPlayer with custom HTTP headers and optional IMA ad insertion. The
 * resume point comes from the Intent or from the Room watch history. Progress is saved every 10
 * seconds while playing, synchronously on pause and destroy, and again when playback ends. The
 * episodes dialog hands the chosen episode back to the caller through setResult and finish.
 */
package com.dravolia.ui.player

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.bumptech.glide.Glide
import com.dravolia.R
import com.dravolia.ads.VastAdManager
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.local.WatchHistoryDao
import com.dravolia.data.local.WatchHistoryEntity
import com.dravolia.data.remote.RemoteConfigManager
import com.dravolia.utils.FontHelper

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {
    companion object {
        /**
         * The caller sets this static field before starting the activity, and onCreate copies it
         * and resets it to "". A later launch that does not set it therefore sees no seasons. The
         * value lives only in process memory and holds just the last JSON written.
         */
        var pendingSeasonsJson: String = ""
        /**
         * Keys for the Intent extras that onCreate reads. A missing string extra becomes "", a
         * missing media or episode id becomes -1, and a missing resume position becomes -1L.
         */
        const val EXTRA_VIDEOS_JSON    = "videos_json"
        const val EXTRA_VIDEO_URL       = "video_url"
        const val EXTRA_VIDEO_TITLE     = "video_title"
        const val EXTRA_SERVER_NAME     = "server_name"
        const val EXTRA_HEADER          = "video_header"
        const val EXTRA_USER_AGENT      = "video_user_agent"
        const val EXTRA_MEDIA_ID        = "media_id"
        const val EXTRA_EPISODE_ID      = "episode_id"
        const val EXTRA_MEDIA_TYPE      = "media_type"
        const val EXTRA_MEDIA_NAME      = "media_name"
        const val EXTRA_POSTER_PATH     = "poster_path"
        const val EXTRA_RESUME_POSITION = "resume_position"
        const val EXTRA_EPISODE_INFO    = "episode_info"
    }

    private lateinit var playerView: PlayerView
    private lateinit var loadingOverlay: FrameLayout
    private lateinit var tvServerName: TextView
    /**
     * Created on the first call to showSeekIcon and reused for every later seek.
     */
    private var seekIcon: ImageView? = null

    /**
     * Stays null until the settings coroutine in onCreate reaches initializePlayer, and is set
     * back to null in onDestroy. Every caller uses ?. so that key presses and lifecycle calls made
     * in between do nothing.
     */
    private var player: ExoPlayer? = null
    /**
     * The periodic save loop. startTrackingProgress cancels any previous loop before starting a
     * new one, and onDestroy cancels the current one.
     */
    private var trackingJob: Job? = null
    /**
     * onResume skips play() while this is true.
     */
    private var isShowingAd = false
    private var pendingFinish = false
    private var adConfigUrl = ""
    private var adEnabled = false
    private var safeModeValue = 0
    /**
     * Seek step for D-pad and media keys, in milliseconds. It stays at 10 seconds until the
     * seekDuration preference replaces it.
     */
    private var seekAmountMs = 10_000L
    /**
     * Codes 1 and 4 are applied through playerView.resizeMode in onCreate. Codes 2 and 3 keep FIT
     * there and force their ratio in onVideoSizeChanged.
     */
    private var defaultAspect = 0
    /**
     * A null value, or a null vastTagUrl inside it, means initializePlayer builds no ads loader.
     * It is set only when ads are enabled, the config URL is non-empty and the user is not
     * premium.
     */
    private var vastResult: VastAdManager.VastResult? = null

    private var adPlayer: ExoPlayer? = null

    /**
     * Built only when a VAST tag exists. It is attached to the player before prepare() and
     * released in onDestroy before the player.
     */
    private var imaAdsLoader: ImaAdsLoader? = null

    @Inject
    lateinit var preferencesManager: PreferencesManager

    @Inject
    lateinit var watchHistoryDao: WatchHistoryDao

    private var videoUrl            = ""
    private var videoTitle          = ""
    private var serverName          = ""
    private var videoHeader         = ""
    private var videoUserAgent      = ""
    /**
     * A mediaId of -1 turns off all watch-history reads and writes. Both ids together form the
     * Room key built by getWatchId.
     */
    private var mediaId             = -1
    private var episodeId           = -1
    private var mediaType           = ""
    private var mediaName           = ""
    private var posterPath          = ""
    private var videosJson          = ""
    /**
     * Only values above 5000 ms are used as an explicit resume point. Smaller values fall through
     * to the stored history, or to playing from the start.
     */
    private var resumePosition      = -1L
    private var episodeInfo         = ""
    /**
     * Expected to be a JSON array of season objects, each with an optional season_number and an
     * episodes array whose items carry id, episode_number and name or episode_name.
     */
    private var seasonsJson         = ""   // JSON كامل للمواسم — بعيد عن Bundle
    /**
     * Every coroutine here runs on the main thread: the settings load, the tracking loop, the ad
     * tracking calls and the end-of-playback save. onDestroy cancels this scope, so all of them
     * stop when the activity goes away.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The order matters. Views are bound first, then the extras and seasonsJson are read, and only
     * then does initializeCustomControls run, because it reads videoTitle, mediaName, episodeId,
     * seasonsJson and mediaType. The player itself is built at the end of the settings coroutine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        playerView     = findViewById(R.id.playerView)
        loadingOverlay = findViewById(R.id.loadingOverlay)
        tvServerName   = findViewById(R.id.tvServerName)

        // The URL is trimmed so that a whitespace-only value counts as empty, which makes
        // initializePlayer close the activity.
        videoUrl         = intent.getStringExtra(EXTRA_VIDEO_URL)?.trim() ?: ""
        videoTitle       = intent.getStringExtra(EXTRA_VIDEO_TITLE) ?: ""
        serverName       = intent.getStringExtra(EXTRA_SERVER_NAME) ?: ""
        videoHeader      = intent.getStringExtra(EXTRA_HEADER) ?: ""
        videoUserAgent   = intent.getStringExtra(EXTRA_USER_AGENT) ?: ""
        mediaId          = intent.getIntExtra(EXTRA_MEDIA_ID, -1)
        episodeId        = intent.getIntExtra(EXTRA_EPISODE_ID, -1)
        mediaType        = intent.getStringExtra(EXTRA_MEDIA_TYPE) ?: ""
        mediaName        = intent.getStringExtra(EXTRA_MEDIA_NAME) ?: ""
        posterPath       = intent.getStringExtra(EXTRA_POSTER_PATH) ?: ""
        videosJson       = intent.getStringExtra(EXTRA_VIDEOS_JSON) ?: ""
        resumePosition   = intent.getLongExtra(EXTRA_RESUME_POSITION, -1L)
        episodeInfo      = intent.getStringExtra(EXTRA_EPISODE_INFO) ?: ""
        // Copying and then clearing the static field ties each JSON to exactly one launch.
        seasonsJson      = pendingSeasonsJson   // Full JSON من الـ Activity → مش في Bundle
        pendingSeasonsJson = ""

        // The "server - title" label shows only when a server name was passed. The READY branch of
        // the player listener hides it 3 seconds after playback becomes ready.
        if (serverName.isNotEmpty()) {
            tvServerName.text = "$serverName - $videoTitle"
            tvServerName.visibility = View.VISIBLE
        }

        initializeCustomControls()

        // Each first() takes the current value of a preference flow and suspends until it arrives.
        // Because initializePlayer runs only after these reads, and after any VAST fetch, the
        // player stays null for that whole time.
        scope.launch {
            adConfigUrl = preferencesManager.adInterstitialId.first()
            adEnabled = preferencesManager.adInterstitialEnabled.first()
            safeModeValue = preferencesManager.safeMode.first()
            // The profile screen's seek step in seconds and default aspect (0 fit, 1 fill, 2 16:9,
            // 3 4:3, 4 zoom).
            seekAmountMs = preferencesManager.seekDuration.first() * 1000L
            defaultAspect = preferencesManager.defaultAspectRatio.first()
            // Codes 2 and 3 fall to FIT on purpose, since their fixed ratios are set later on the
            // content frame once the video size is known.
            playerView.resizeMode = when (defaultAspect) {
                1 -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                4 -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }

            Log.d("VastPlayer", "═══ Ad Settings ═══")
            Log.d("VastPlayer", "  adConfigUrl = $adConfigUrl")
            Log.d("VastPlayer", "  adEnabled   = $adEnabled")
            Log.d("VastPlayer", "  safeMode    = $safeModeValue")

            // When ads are off or no config URL is stored, vastResult keeps its null default and
            // the player is built without IMA.
            if (!adEnabled || adConfigUrl.isEmpty()) {
                Log.w("VastPlayer", "Ads disabled or no config URL")
            } else {
                // Premium Check
                val userPremium = preferencesManager.userPremium.first()
                // Only the value 1 counts as premium. Any other value leads on to fetching the
                // VAST config.
                if (userPremium == 1) {
                    Log.i("VastPlayer", "User is PREMIUM. Bypassing ALL ads.")
                    // Don't fetch config to skip everything
                    vastResult = null
                } else {
                    Log.d("VastPlayer", "Fetching VAST config...")
                    // The returned result is kept for initializePlayer, where its vastTagUrl
                    // decides whether IMA is set up and which tag the tracking calls report
                    // against.
                    vastResult = VastAdManager.getVastResult(adConfigUrl)
                    Log.d("VastPlayer", "VAST tag = ${vastResult?.vastTagUrl}")
                }
            }

            // The scope already runs on Main, so this keeps initializePlayer on the main thread.
            // The player is created there and the views are touched there.
            withContext(Dispatchers.Main) {
                initializePlayer()
            }
        }
    }

    /**
     * The finish override routes here, and super.finish calls Activity.finish directly, which
     * avoids recursing into the override. Every close therefore ends in this method: Back, end of
     * playback, an empty URL and the dialog choices.
     */
    private fun showExitAdAndFinish() {
        super.finish()
    }

    /**
     * Each optional view is looked up as nullable, so a layout without one of these ids just skips
     * that step. It must run after the extras are read, because the title, the season label and
     * the button visibility depend on them.
     */
    private fun initializeCustomControls() {
        val arabicFont = FontHelper.getBold(this)

        val titleText     = findViewById<TextView?>(R.id.exo_title_text)
        val mediaNameText = findViewById<TextView?>(R.id.exo_media_name)
        titleText?.text = videoTitle
        titleText?.typeface = arabicFont
        mediaNameText?.typeface = arabicFont

        // عرض اسم الفيلم + رقم الموسم في الشريط العلوي
        if (mediaName.isNotEmpty()) {
            // تحديد رقم الموسم من الـ seasonsJson الكامل
            val seasonLabel = if (seasonsJson.isNotEmpty() && episodeId != -1) {
                // Walks every season to find the one holding episodeId. The first match wins,
                // seasons without an episodes array are skipped, and a missing season_number falls
                // back to the season's 1-based position. Example: id 42 in the second entry with
                // no season_number gives the label " • الموسم 2". Invalid JSON or no match leaves
                // the label empty.
                try {
                    val sArr = org.json.JSONArray(seasonsJson)
                    var found = ""
                    for (s in 0 until sArr.length()) {
                        val season = sArr.getJSONObject(s)
                        val sNum = season.optInt("season_number", s + 1)
                        val eArr = season.optJSONArray("episodes") ?: continue
                        for (e in 0 until eArr.length()) {
                            if (eArr.getJSONObject(e).optInt("id", -1) == episodeId) {
                                found = " • الموسم $sNum"
                                // This break leaves only the episode loop. The check on found just
                                // below stops the season loop too.
                                break
                            }
                        }
                        if (found.isNotEmpty()) break
                    }
                    found
                } catch (e: Exception) { "" }
            } else ""
            mediaNameText?.text = "$mediaName$seasonLabel"
            mediaNameText?.visibility = View.VISIBLE
        } else {
            mediaNameText?.visibility = View.GONE
        }

        // Glide loads the logo asynchronously from the remote base URL, so the player starts
        // without waiting for it.
        val playerLogo: ImageView = findViewById(R.id.playerLogo)
        Glide.with(this)
            .load(RemoteConfigManager.baseUrl + "image/minilogo")
            .into(playerLogo)

        // These are the position and duration labels inside the PlayerView controller, so the
        // player's own resource ids are used here.
        playerView.findViewById<TextView?>(androidx.media3.ui.R.id.exo_position)?.typeface = arabicFont
        playerView.findViewById<TextView?>(androidx.media3.ui.R.id.exo_duration)?.typeface = arabicFont

        // زر عرض الحلقات
        val btnEpisodes: LinearLayout? = findViewById(R.id.btn_episodes_list)
        val btnEpisodesText: TextView? = findViewById(R.id.btn_episodes_list_text)
        btnEpisodesText?.typeface = arabicFont
        // The alpha change, full when focused and 0.85 otherwise, is the only focus cue on this
        // button for D-pad users.
        btnEpisodes?.setOnFocusChangeListener { v, hasFocus ->
            v.alpha = if (hasFocus) 1f else 0.85f
        }

        // Any non-empty type other than "movie" shows the button. An empty type hides it, just as
        // "movie" does.
        if (mediaType.isNotEmpty() && mediaType != "movie") {
            btnEpisodes?.visibility = View.VISIBLE
            btnEpisodes?.setOnClickListener { showEpisodesDialog() }
        } else {
            btnEpisodes?.visibility = View.GONE
        }

    }

    /**
     * Flattens all seasons into one list, pauses playback and builds a dialog in code. The dialog
     * holds a next-episode button over a scrolling list of episode rows. Choosing another episode,
     * or the button, returns a result Intent and finishes; the caller decides what to play.
     * Choosing the current row, or dismissing, resumes playback.
     */
    private fun showEpisodesDialog() {
        if (seasonsJson.isEmpty()) {
            Toast.makeText(this, "لا توجد حلقات متاحة", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            val arabicFont = FontHelper.getBold(this)

            val seasonsArr = org.json.JSONArray(seasonsJson)

            // ── بناء قائمة عناصر مسطحة ──
            data class EpItem(val label: String, val id: Int, val isCurrent: Boolean)
            val allItems = mutableListOf<EpItem>()
            for (s in 0 until seasonsArr.length()) {
                val season    = seasonsArr.getJSONObject(s)
                val seasonNum = season.optInt("season_number", s + 1)
                val episodes  = season.optJSONArray("episodes") ?: continue
                for (e in 0 until episodes.length()) {
                    val ep      = episodes.getJSONObject(e)
                    val epNum   = ep.optInt("episode_number", e + 1)
                    // "name" is preferred, and "episode_name" is used only when "name" is absent.
                    // With neither, only the number is shown.
                    val epName  = ep.optString("name", ep.optString("episode_name", ""))
                    val epId    = ep.optInt("id", -1)
                    // The season prefix appears only when there is more than one season. Example:
                    // season 2, episode 3 named "X" reads "الموسم 2 • الحلقة 3  X", while with a
                    // single season it reads "الحلقة 3  X".
                    val label = if (seasonsArr.length() > 1)
                        "الموسم $seasonNum • الحلقة $epNum${if (epName.isNotEmpty()) "  $epName" else ""}"
                    else
                        "الحلقة $epNum${if (epName.isNotEmpty()) "  $epName" else ""}"
                    // An episode without an id gets -1, which also marks it current when episodeId
                    // is -1.
                    allItems.add(EpItem(label, epId, epId == episodeId))
                }
            }
            // With no episodes in any season, the method returns before pausing, so nothing
            // changes on screen.
            if (allItems.isEmpty()) return

            // أوقف الفيديو
            player?.pause()

            // ── بناء الـ Dialog ──
            val dialog = android.app.Dialog(this, android.R.style.Theme_DeviceDefault_Dialog)
            dialog.setCancelable(true)

            // Converts dp to pixels using the screen density, truncating. Example: 20 dp at
            // density 2.0 gives 40 px.
            fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

            // ── الـ Root Layout ──
            val root = android.widget.LinearLayout(this)
            root.orientation = android.widget.LinearLayout.VERTICAL
            root.setBackgroundColor(android.graphics.Color.parseColor("#F5101010"))
            root.setPadding(0, dp(20), 0, dp(20))

            // ── زر الحلقة التالية — أعلى ──
            val nextEpBtn = android.widget.LinearLayout(this)
            nextEpBtn.orientation  = android.widget.LinearLayout.HORIZONTAL
            nextEpBtn.gravity      = android.view.Gravity.CENTER
            nextEpBtn.setPadding(dp(20), dp(14), dp(20), dp(14))
            nextEpBtn.isFocusable  = true
            nextEpBtn.isClickable  = true
            nextEpBtn.background   = getDrawable(R.drawable.bg_player_btn_netflix)
            val btnLp = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            )
            btnLp.marginStart  = dp(16)
            btnLp.marginEnd    = dp(16)
            btnLp.bottomMargin = dp(12)
            nextEpBtn.layoutParams = btnLp
            // The result carries only the current episode id with the next flag, so the caller
            // finds the next episode itself. dismiss runs the dismiss listener, which calls
            // play(), just before finish closes the activity.
            nextEpBtn.setOnClickListener {
                dialog.dismiss()
                val result = android.content.Intent()
                result.putExtra("PLAY_NEXT_EPISODE", true)
                result.putExtra("CURRENT_EPISODE_ID", episodeId)
                setResult(android.app.Activity.RESULT_OK, result)
                finish()
            }

            val btnIcon = android.widget.ImageView(this)
            btnIcon.setImageResource(R.drawable.ic_play_arrow)
            btnIcon.setColorFilter(android.graphics.Color.WHITE)
            val iconLp = android.widget.LinearLayout.LayoutParams(dp(20), dp(20))
            iconLp.marginEnd = dp(10)
            btnIcon.layoutParams = iconLp
            nextEpBtn.addView(btnIcon)

            val btnText = android.widget.TextView(this)
            btnText.text      = "الحلقة التالية"
            btnText.typeface  = arabicFont
            btnText.textSize  = 15f
            btnText.setTextColor(android.graphics.Color.WHITE)
            nextEpBtn.addView(btnText)
            // ✅ ID مخزّن في variable قبل الإضافة → مضمون
            val btnViewId = android.view.View.generateViewId()
            nextEpBtn.id  = btnViewId
            root.addView(nextEpBtn)

            // ── فاصل ──
            val divider = android.view.View(this)
            divider.setBackgroundColor(android.graphics.Color.parseColor("#33FFFFFF"))
            val divLp = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1
            )
            divLp.bottomMargin = dp(8)
            divider.layoutParams = divLp
            root.addView(divider)

            // ── عنوان القائمة ──
            val listTitle = android.widget.TextView(this)
            listTitle.text      = "قائمة الحلقات"
            listTitle.typeface  = arabicFont
            listTitle.textSize  = 16f
            listTitle.setTextColor(android.graphics.Color.parseColor("#AAFFFFFF"))
            listTitle.setPadding(dp(20), dp(4), dp(20), dp(8))
            root.addView(listTitle)

            // ── ScrollView للحلقات ──
            val sv = android.widget.ScrollView(this)
            val svLp = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f
            )
            sv.layoutParams = svLp
            sv.isVerticalScrollBarEnabled = true
            sv.isSmoothScrollingEnabled   = true
            // ✅ لا نعطي فوكس تلقائي للـ ScrollView
            sv.descendantFocusability = android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS

            val container = android.widget.LinearLayout(this)
            container.orientation = android.widget.LinearLayout.VERTICAL
            container.setPadding(dp(12), dp(4), dp(12), dp(4))
            container.clipToPadding = false

            // ── الحلقة الحالية والتالية ──
            val currentIdx = allItems.indexOfFirst { it.isCurrent }
            val nextIdx    = if (currentIdx >= 0 && currentIdx + 1 < allItems.size)
                currentIdx + 1 else if (currentIdx >= 0) currentIdx else 0

            // Holds the view id of the row at nextIdx, so that focus moving down from the button
            // lands on it.
            var nextEpContainerId = -1

            allItems.forEachIndexed { idx, item ->
                // ✅ ID مخزّن في variable قبل الإضافة
                val viewId = android.view.View.generateViewId()
                if (idx == nextIdx) nextEpContainerId = viewId
                val row = android.widget.LinearLayout(this)          
                row.id          = viewId
                row.orientation = android.widget.LinearLayout.HORIZONTAL
                row.gravity     = android.view.Gravity.CENTER_VERTICAL
                row.setPadding(dp(16), dp(14), dp(16), dp(14))
                row.isFocusable = true
                row.isClickable = true
                row.background  = getDrawable(R.drawable.bg_episode_row)
                val rowLp = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                )
                rowLp.bottomMargin = dp(4)
                row.layoutParams = rowLp

                // A different episode sends PLAY_SPECIFIC_EPISODE with its id and closes the
                // player. The current episode just closes the dialog and resumes.
                row.setOnClickListener {
                    if (!item.isCurrent) {
                        dialog.dismiss()
                        val result = android.content.Intent()
                        result.putExtra("PLAY_SPECIFIC_EPISODE", true)
                        result.putExtra("SELECTED_EPISODE_ID", item.id)
                        setResult(android.app.Activity.RESULT_OK, result)
                        finish()
                    } else {
                        dialog.dismiss()
                        player?.play()
                    }
                }

                // ── رقم IPTV ──
                val numTv = android.widget.TextView(this)
                // This number is the row's position in the flattened list, counted across seasons,
                // not the episode_number. The first episode of season 2 after 8 episodes in season
                // 1 shows 9.
                numTv.text      = "${idx + 1}"
                numTv.typeface  = arabicFont
                numTv.textSize  = 12f
                numTv.gravity   = android.view.Gravity.CENTER
                numTv.setTextColor(
                    if (item.isCurrent) android.graphics.Color.parseColor("#E50914")
                    else android.graphics.Color.parseColor("#80FFFFFF")
                )
                val numLp = android.widget.LinearLayout.LayoutParams(dp(28), dp(28))
                numLp.marginEnd = dp(12)
                numTv.layoutParams = numLp
                row.addView(numTv)

                // ── شريط حمراء ──
                if (item.isCurrent) {
                    val bar = android.view.View(this)
                    bar.setBackgroundColor(android.graphics.Color.parseColor("#E50914"))
                    val barLp = android.widget.LinearLayout.LayoutParams(dp(3), dp(28))
                    barLp.marginEnd = dp(10)
                    bar.layoutParams = barLp
                    row.addView(bar)
                }

                // ── اسم الحلقة ──
                val labelTv = android.widget.TextView(this)
                labelTv.text     = item.label
                labelTv.typeface = arabicFont
                labelTv.textSize = 14f
                labelTv.maxLines = 1
                labelTv.setTextColor(
                    if (item.isCurrent) android.graphics.Color.WHITE
                    else android.graphics.Color.parseColor("#CCFFFFFF")
                )
                labelTv.layoutParams = android.widget.LinearLayout.LayoutParams(
                    0,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    1f
                )
                labelTv.ellipsize = android.text.TextUtils.TruncateAt.END
                row.addView(labelTv)

                // ── سهم للحالية ──
                if (item.isCurrent) {
                    val arrow = android.widget.TextView(this)
                    arrow.text      = "▶"
                    arrow.textSize  = 12f
                    arrow.setTextColor(android.graphics.Color.parseColor("#E50914"))
                    arrow.setPadding(dp(8), 0, 0, 0)
                    row.addView(arrow)
                }

                // container.let { row } just evaluates to row, so each row is added once, in list
                // order.
                container.addView(container.let { row })
            }

            // ── Focus بين الزر والقائمة ──
            if (nextEpContainerId != -1) {
                // Gives the system's own focus search the same downward target that the key
                // listener below uses.
                nextEpBtn.nextFocusDownId = nextEpContainerId
            }

            sv.addView(container)
            root.addView(sv)

            dialog.setContentView(root)

            // ── Netflix Style: panel at the end side (Large) ──
            dialog.window?.apply {
                val dw = (resources.displayMetrics.widthPixels * 0.40).toInt()
                val dh = (resources.displayMetrics.heightPixels * 0.82).toInt()
                setLayout(dw, dh)
                setGravity(android.view.Gravity.END or android.view.Gravity.CENTER_VERTICAL)
                setBackgroundDrawableResource(android.R.color.transparent)
            }

            // This also runs when an episode is chosen, since those paths dismiss before
            // finishing.
            dialog.setOnDismissListener { player?.play() }

            // Moves focus by hand between the button and the rows, and scrolls so the focused row
            // stays visible. Only ACTION_DOWN is handled, and up events fall through to default
            // handling. Returning true consumes a key, while false leaves it to the dialog.
            dialog.setOnKeyListener { _, keyCode, event ->
                if (event.action != android.view.KeyEvent.ACTION_DOWN) return@setOnKeyListener false
                val focused = dialog.currentFocus ?: return@setOnKeyListener false

                when (keyCode) {
                    // From the first row, UP returns to the next-episode button. From any other
                    // row, it focuses the row above and scrolls up when that row's top is above
                    // the visible area, keeping an 8 dp margin.
                    android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                        val parent = focused.parent
                        if (parent == container) {
                            val fi = container.indexOfChild(focused)
                            if (fi > 0) {
                                val prev = container.getChildAt(fi - 1)
                                prev.requestFocus()
                                if (prev.top < sv.scrollY) {
                                    sv.scrollTo(0, maxOf(0, prev.top - dp(8)))
                                }
                            } else {
                                nextEpBtn.requestFocus()
                            }
                            return@setOnKeyListener true
                        }
                        return@setOnKeyListener false
                    }
                    // From the button, DOWN jumps to the next-episode row and scrolls it to 20 dp
                    // below the top edge. From a row, it moves one row down. On the last row the
                    // key is consumed without moving.
                    android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                        if (focused == nextEpBtn) {
                            // الانتقال لعنصر الحلقة التالية
                            val targetChild = container.getChildAt(nextIdx)
                            if (targetChild != null) {
                                targetChild.requestFocus()
                                sv.scrollTo(0, maxOf(0, targetChild.top - dp(20)))
                            }
                            return@setOnKeyListener true
                        }
                        val parent = focused.parent
                        if (parent == container) {
                            val fi = container.indexOfChild(focused)
                            if (fi < container.childCount - 1) {
                                val next = container.getChildAt(fi + 1)
                                next.requestFocus()
                                // Example: next.top 600 and height 60 give bottom 660. With
                                // scrollY 100 and a view height of 500, visBot is 600, so the list
                                // scrolls to 660 - 500 + 8 = 168.
                                val bottom = next.top + next.height
                                val visBot = sv.scrollY + sv.height
                                if (bottom > visBot) {
                                    sv.scrollTo(0, bottom - sv.height + dp(8))
                                }
                            }
                            return@setOnKeyListener true
                        }
                        return@setOnKeyListener false
                    }
                    // From any row, LEFT or RIGHT jumps back to the button. On the button itself,
                    // the key is left to default handling.
                    android.view.KeyEvent.KEYCODE_DPAD_LEFT,
                    android.view.KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        // ── Always return to Next Episode ──
                        if (focused != nextEpBtn && focused.parent == container) {
                            nextEpBtn.requestFocus()
                            return@setOnKeyListener true
                        }
                        return@setOnKeyListener false
                    }
                }
                // All other keys are left to the dialog, so Back closes it because it is
                // cancelable, which in turn resumes playback.
                false
            }

            dialog.show()

            // ── تمرير للحلقة التالية + فوكس للزر ──
            sv.post {
                sv.scrollTo(0, (container.getChildAt(nextIdx)?.top ?: 0) - dp(20))
            }
            // Focus starts on the next-episode button, not in the list.
            nextEpBtn.requestFocus()

        } catch (e: Exception) {
            Toast.makeText(this, "خطأ في تحميل الحلقات", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Needs videoUrl, videoHeader, videoUserAgent and vastResult to be set already, and must run
     * on the main thread. An empty URL closes the activity at once. Otherwise it builds the HTTP
     * source, the optional IMA loader and the player, attaches the player to the view, prepares
     * it, and leaves the start position and playWhenReady to loadWatchHistoryAndPlay.
     */
    fun initializePlayer() {
        if (videoUrl.isEmpty()) { finish(); return }

        // Lets a redirect switch between http and https instead of failing the load.
        val dataSourceFactory = androidx.media3.datasource.DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true)

        // 1️⃣ User-Agent (from admin per server)
        if (videoUserAgent.isNotEmpty()) {
            dataSourceFactory.setUserAgent(videoUserAgent)
            Log.d("PlayerActivity", "▶ Using admin User-Agent: $videoUserAgent")
        } else {
            val defaultAgent = "okhttp/5.0.0-alpha.6"
            dataSourceFactory.setUserAgent(defaultAgent)
            Log.d("PlayerActivity", "▶ Using fallback User-Agent: $defaultAgent")
        }

        // 2️⃣ Headers (format: "key: value | key: value")
        if (videoHeader.isNotEmpty()) {
            val defaultHeaders = mutableMapOf<String, String>()

            if (videoHeader.contains("|")) {
                videoHeader.split("|").forEach { rawHeader ->
                    if (rawHeader.contains(":")) {
                        val parts = rawHeader.split(":", limit = 2)
                        if (parts.size == 2) {
                            val key = parts[0].trim()
                            val value = parts[1].trim()
                            defaultHeaders[key] = value
                            Log.e("PlayerActivity", "🧩 Header ajouté → $key: $value")
                        }
                    }
                }
            } else {
                defaultHeaders["Referer"] = videoHeader
                Log.e("PlayerActivity", "🧩 Header simple → Referer: $videoHeader")
            }

            dataSourceFactory.setDefaultRequestProperties(defaultHeaders)
        }

        // DefaultDataSource handles local and content URIs itself and passes network URIs to the
        // HTTP factory configured above, so the headers reach every network request.
        val mediaSourceFactory = DefaultMediaSourceFactory(androidx.media3.datasource.DefaultDataSource.Factory(this, dataSourceFactory))

        // ── VAST/IMA Setup ──────────────────────────────
        val result = vastResult
        val tag = result?.vastTagUrl
        if (tag != null) {
            Log.d("VastPlayer", "═══ Setting up IMA with tag: $tag")

            // Only six IMA event types are mapped to tracking names; every other event is just
            // logged. Each tracking or error call is launched in scope, so calls still pending
            // when the activity is destroyed are cancelled.
            imaAdsLoader = ImaAdsLoader.Builder(this)
                .setAdEventListener { adEvent ->
                    // Log كل حدث + إطلاق التحليلات
                    val eventType = adEvent.type.name.lowercase(Locale.ROOT)
                    Log.d("VastPlayer", "IMA AdEvent: $eventType")
                    val trackingType = when (adEvent.type) {
                        com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.STARTED         -> "start"
                        com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.FIRST_QUARTILE  -> "firstQuartile"
                        com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.MIDPOINT        -> "midpoint"
                        com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.THIRD_QUARTILE  -> "thirdQuartile"
                        com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.COMPLETED       -> "complete"
                        com.google.ads.interactivemedia.v3.api.AdEvent.AdEventType.SKIPPED         -> "skip"
                        else -> null
                    }
                    if (trackingType != null) scope.launch { VastAdManager.trackEvent(trackingType, tag, result) }
                }
                .setAdErrorListener { adErrorEvent ->
                    Log.e("VastPlayer", "IMA AdError: ${adErrorEvent.error.message}")
                    scope.launch { VastAdManager.trackError(tag, result, adErrorEvent) }
                }
                .build()

            // نضع null مؤقتاً — سيُحدَّث عند إنشاء الـ Player
            imaAdsLoader?.setPlayer(null)

            // The loader is supplied through a lambda that the media source factory calls when it
            // meets an item with an ads configuration. That only happens after setPlayer below,
            // when imaAdsLoader is non-null.
            mediaSourceFactory.setLocalAdInsertionComponents(
                { imaAdsLoader!! },
                playerView
            )
        } else {
            Log.w("VastPlayer", "No VAST tag — skipping IMA setup")
        }
        // ─────────────────────────────────────────────────

        player = ExoPlayer.Builder(this)
            .setRenderersFactory(
                DefaultRenderersFactory(this)
                    .setExtensionRendererMode(
                        DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                    )
            )
            .setMediaSourceFactory(mediaSourceFactory)
            .build()
            .also { exoPlayer ->
                playerView.player = exoPlayer
                // The controller hides 3 seconds after the last interaction, and a tap while it is
                // shown hides it at once.
                playerView.controllerShowTimeoutMs = 3000
                playerView.controllerHideOnTouch = true

                // The loader must know the player before prepare() so it can insert ads into this
                // playback.
                imaAdsLoader?.setPlayer(exoPlayer)

                val mediaItemBuilder = MediaItem.Builder().setUri(videoUrl)
                // Without a VAST tag the item has no ads configuration, so the ads path of the
                // media source factory is never used.
                if (tag != null) {
                    mediaItemBuilder.setAdsConfiguration(
                        MediaItem.AdsConfiguration.Builder(Uri.parse(tag)).build()
                    )
                }
                exoPlayer.setMediaItem(mediaItemBuilder.build())

                // prepare() starts loading right away, but nothing plays until
                // loadWatchHistoryAndPlay sets playWhenReady. That may happen after a Room lookup.
                exoPlayer.prepare()
                loadWatchHistoryAndPlay(exoPlayer)

                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        when (playbackState) {
                            // BUFFERING shows the loading overlay again, READY hides it, and ENDED
                            // marks the history entry finished and closes the player.
                            Player.STATE_BUFFERING -> loadingOverlay.visibility = View.VISIBLE
                            Player.STATE_READY -> {
                                loadingOverlay.visibility = View.GONE
                                tvServerName.postDelayed({ tvServerName.visibility = View.GONE }, 3000)
                            }
                            Player.STATE_ENDED -> {
                                player?.let { p -> scope.launch { saveProgress(p, isFinished = true) } }
                                finish()
                            }
                        }
                    }
                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        // 16:9 and 4:3 replace the ratio PlayerView has just taken from the video.
                        val forced = when (defaultAspect) { 2 -> 16f / 9f; 3 -> 4f / 3f; else -> return }
                        playerView.findViewById<AspectRatioFrameLayout>(androidx.media3.ui.R.id.exo_content_frame)?.setAspectRatio(forced)
                    }
                    // The overlay is hidden and a long toast shows the error message, but the
                    // activity stays open.
                    override fun onPlayerError(error: PlaybackException) {
                        loadingOverlay.visibility = View.GONE
                        Toast.makeText(this@PlayerActivity, "خطأ في التشغيل: ${error.message}", Toast.LENGTH_LONG).show()
                    }
                })

                player = exoPlayer
            }
    }

    /**
     * These media keys seek by seekAmountMs, and rewind is clamped at 0. Centre and play/pause
     * toggle playback from the current isPlaying state. Back always closes the player rather than
     * just hiding the controller.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_MEDIA_REWIND -> { player?.seekTo(maxOf(0, (player?.currentPosition ?: 0) - seekAmountMs)); true }
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { player?.seekTo((player?.currentPosition ?: 0) + seekAmountMs); true }
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                if (player?.isPlaying == true) player?.pause() else player?.play(); true
            }
            KeyEvent.KEYCODE_BACK -> { finish(); true }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Routing through showExitAdAndFinish makes it the single place where the activity actually
     * closes.
     */
    override fun finish() {
        showExitAdAndFinish()
    }
    /**
     * The progress is written synchronously before pausing, so the stored position is the one at
     * the moment the activity loses the foreground.
     */
    override fun onPause() {
        super.onPause()
        player?.let { saveProgressSync(it); it.pause() }
    }

    /**
     * Before the player exists this does nothing, so the first start is driven by playWhenReady in
     * loadWatchHistoryAndPlay.
     */
    override fun onResume() {
        super.onResume()
        if (!isShowingAd) player?.play()
    }

    /**
     * The tracking job and the scope are cancelled first, so no periodic save runs beside the
     * final one. The ads loader is released before the player it is attached to, then the last
     * position is written synchronously and the player is released.
     */
    override fun onDestroy() {
        super.onDestroy()
        trackingJob?.cancel()
        scope.cancel()
        imaAdsLoader?.release()
        imaAdsLoader = null
        player?.let { saveProgressSync(it) }
        player?.release()
        player = null
        adPlayer?.release()
        adPlayer = null
    }

    /**
     * Example: mediaId 12 with no episode gives "12_-1", and episode 7 gives "12_7".
     */
    private fun getWatchId(): String = "${mediaId}_${episodeId}"

    /**
     * There are three paths. With no mediaId, only an explicit resume above 5 s is honoured, and
     * nothing is tracked. With an explicit resume above 5 s, it seeks there once the player is
     * first READY and starts tracking. Otherwise it reads Room and, for an unfinished entry past 5
     * s, seeks 3 s before it. Example: saved 65000 ms gives 62000 ms.
     */
    private fun loadWatchHistoryAndPlay(exoPlayer: ExoPlayer) {
        if (mediaId == -1) {
            if (resumePosition > 5000L) {
                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(state: Int) {
                        // The listener removes itself after the first READY, so a later rebuffer
                        // reaching READY again does not jump back to the resume point.
                        if (state == Player.STATE_READY) {
                            exoPlayer.seekTo(resumePosition)
                            exoPlayer.removeListener(this)
                        }
                    }
                })
            }
            // playWhenReady can be set before READY, and playback then begins as soon as the
            // player is ready.
            exoPlayer.playWhenReady = true
            return
        }

        scope.launch {
            if (resumePosition > 5000L) {
                // ── الحالة الأولى: الأب مرر position صريح → كمّل منه ──
                exoPlayer.addListener(object : Player.Listener {
                    override fun onPlaybackStateChanged(playbackState: Int) {
                        if (playbackState == Player.STATE_READY) {
                            exoPlayer.seekTo(resumePosition)
                            exoPlayer.removeListener(this)   // ← يزيل نفسه أول مرة STATE_READY
                        }
                    }
                })
                exoPlayer.playWhenReady = true
                startTrackingProgress()
                return@launch
            }

            // ── الحالة الثانية: لا يوجد position صريح → نجيب من Room ──
            val watchId    = getWatchId()
            // A finished entry, or one at 5 seconds or less, is ignored and playback starts from
            // the beginning.
            val savedEntry = watchHistoryDao.getWatchHistory(watchId)
            if (savedEntry != null && !savedEntry.isFinished && savedEntry.position > 5000L) {
                // -3 ثواني ثابتة
                exoPlayer.seekTo(maxOf(0L, savedEntry.position - 3000L))
            }
            exoPlayer.playWhenReady = true
            startTrackingProgress()
        }
    }

    /**
     * Each pass waits 10 seconds and saves only while the player is actually playing, so paused
     * time is covered by onPause, not by this loop. With mediaId -1 it returns after cancelling
     * any earlier loop.
     */
    private fun startTrackingProgress() {
        trackingJob?.cancel()
        if (mediaId == -1) return
        trackingJob = scope.launch {
            while (isActive) {
                delay(10_000L)   // كل 10 ثواني
                player?.let { p ->
                    if (p.isPlaying) saveProgress(p)
                }
            }
        }
    }

    // حفظ متزامن عند pause/destroy — يستخدم runBlocking لضمان الكتابة
    private fun saveProgressSync(p: ExoPlayer) {
        // An unknown duration is negative and becomes 0 here, so such an entry is never marked
        // finished. Example: a duration of 3600000 ms at position 3240000 ms reaches 90% and
        // counts as finished.
        if (mediaId == -1) return
        val duration   = p.duration.coerceAtLeast(0L)
        val progress   = p.currentPosition.coerceAtLeast(0L)
        val isFinished = duration > 0 && progress >= duration * 0.9
        val watchId    = getWatchId()
        val entry = WatchHistoryEntity(
            watchId     = watchId,
            mediaId     = mediaId,
            episodeId   = episodeId,
            title       = mediaName.ifEmpty { videoTitle }.takeIf { it.isNotEmpty() },
            posterPath  = posterPath.takeIf { it.isNotEmpty() },
            type        = mediaType.takeIf { it.isNotEmpty() },
            serverName  = serverName.takeIf { it.isNotEmpty() },
            episodeInfo = episodeInfo.takeIf { it.isNotEmpty() },
            position    = progress,
            duration    = duration,
            isFinished  = isFinished,
            updatedAt   = System.currentTimeMillis()
        )
        // runBlocking holds the calling thread until the insert on IO completes, so the record is
        // written before pause or destroy moves on.
        runBlocking(Dispatchers.IO) {
            watchHistoryDao.insertOrUpdate(entry)
        }
    }

    /**
     * The player is read on the main thread where it was created, and the row is written on IO.
     * isFinished = true forces the finished flag, as the ENDED state does, whatever the 90% rule
     * gives.
     */
    private suspend fun saveProgress(player: ExoPlayer, isFinished: Boolean = false) {
        if (mediaId == -1) return
        val (duration, progress) = withContext(Dispatchers.Main) {
            player.duration.coerceAtLeast(0L) to player.currentPosition.coerceAtLeast(0L)
        }
        val finished   = isFinished || (duration > 0 && progress >= duration * 0.9)
        val watchId    = getWatchId()
        // نُعيد بناء الـ Room entry من الـ fields المحفوظة في الـ Activity
        val entry = WatchHistoryEntity(
            watchId     = watchId,
            mediaId     = mediaId,
            episodeId   = episodeId,
            title       = mediaName.ifEmpty { videoTitle }.takeIf { it.isNotEmpty() },
            posterPath  = posterPath.takeIf { it.isNotEmpty() },
            type        = mediaType.takeIf { it.isNotEmpty() },
            serverName  = serverName.takeIf { it.isNotEmpty() },
            episodeInfo = episodeInfo.takeIf { it.isNotEmpty() },
            position    = progress,
            duration    = duration,
            isFinished  = finished,
            updatedAt   = System.currentTimeMillis()
        )
        withContext(Dispatchers.IO) { watchHistoryDao.insertOrUpdate(entry) }
    }
    /**
     * Creates a 64 dp icon on the first call and adds it to the PlayerView's parent FrameLayout,
     * or to the content root. Each call places it 120 dp from the chosen side and plays a pop from
     * 0.8 to 1.2 scale over 150 ms, then back to 1 over 100 ms. Any pending hide is removed and
     * reposted for 700 ms later, so repeated presses keep it visible.
     */
    private fun showSeekIcon(iconRes: Int, direction: Int) {
        if (seekIcon == null) {
            seekIcon = ImageView(this).apply {
                val size = (64 * resources.displayMetrics.density).toInt()
                layoutParams = FrameLayout.LayoutParams(size, size).apply {
                    gravity = android.view.Gravity.CENTER_VERTICAL
                }
                setColorFilter(android.graphics.Color.WHITE)
            }
            (playerView.parent as? FrameLayout)?.addView(seekIcon)
                ?: findViewById<android.view.ViewGroup>(android.R.id.content)?.addView(seekIcon)
        }

        seekIcon?.apply {
            // The cast holds because the icon's params were created as FrameLayout.LayoutParams
            // when it was first built.
            val lp = layoutParams as FrameLayout.LayoutParams
            val margin = (120 * resources.displayMetrics.density).toInt()

            lp.gravity = direction or android.view.Gravity.CENTER_VERTICAL

            if (direction == android.view.Gravity.END) {
                lp.setMarginEnd(margin)
                lp.setMarginStart(0)
            } else {
                lp.setMarginStart(margin)
                lp.setMarginEnd(0)
            }
            layoutParams = lp

            setImageResource(iconRes)
            alpha = 0f
            scaleX = 0.8f
            scaleY = 0.8f

            animate().alpha(1f).scaleX(1.2f).scaleY(1.2f).setDuration(150).withEndAction {
                animate().scaleX(1f).scaleY(1f).setDuration(100).start()
            }.start()

            removeCallbacks(seekHideRunnable)
            postDelayed(seekHideRunnable, 700)
        }
    }

    /**
     * This property is initialised when the activity is constructed, so it already exists by the
     * time any key press reaches showSeekIcon.
     */
    private val seekHideRunnable = Runnable {
        seekIcon?.animate()?.alpha(0f)?.setDuration(300)?.start()
    }

    /**
     * Runs before the focused view and onKeyDown see a key, so D-pad LEFT and RIGHT always seek
     * here and are consumed, even while the controller is shown. A held key repeats ACTION_DOWN,
     * so it keeps seeking. Example: at 5000 ms with a 10000 ms step, LEFT goes to 0. RIGHT stops
     * at the duration when it is known. Other keys and actions go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            val seekAmount = seekAmountMs
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    player?.apply {
                        seekTo(maxOf(currentPosition - seekAmount, 0))
                        showSeekIcon(R.drawable.ic_replay_10, android.view.Gravity.START)
                    }
                    return true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    player?.apply {
                        seekTo(if (duration == C.TIME_UNSET) currentPosition + seekAmount else minOf(currentPosition + seekAmount, duration))
                        showSeekIcon(R.drawable.ic_forward_10, android.view.Gravity.END)
                    }
                    return true
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

}
