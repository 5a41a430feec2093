/*
 * Plays the backend's HLS streams in the player activity and checks what playback leaves behind.
 * That covers saved watch history, the continue-watching card on home, the resume point when a
 * title is reopened, episode switching from the player's episode dialog, and a live channel that
 * saves nothing. A player is reached by building the activity from an intent, either made by
 * movie() or taken from the screen that started it. The view is then polled until a player is
 * attached, and time is moved on until it is ready. Most closes go through back(), and saved
 * history is read only after it.
 */
package com.dravolia.player

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.detail.findText
import com.dravolia.detail.history
import com.dravolia.detail.nextStartedForResult
import com.dravolia.detail.openDetail
import com.dravolia.detail.passTime
import com.dravolia.detail.pickServer
import com.dravolia.detail.saveHistory
import com.dravolia.detail.savedHistory
import com.dravolia.detail.text
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.fragments.HomePageFragment
import com.dravolia.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The player against the stand-in's HLS stream (3 s; long.m3u8 is the same ten times, 30 s). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class PlayerTest : BackendTest() {

    /**
     * Media and image paths hang off the backend's origin, not off its API path.
     */
    private val origin get() = backend.baseUrl().substringBefore("/public/api/")

    /** The extras the details send for a movie's source. */
    private fun movie() =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("video_url", "$origin/media/hls/index.m3u8")
            .putExtra("video_title", "The Last Harbor")
            .putExtra("server_name", "HLS")
            .putExtra("media_id", 101)
            .putExtra("episode_id", -1)
            .putExtra("media_type", "movie")
            .putExtra("media_name", "The Last Harbor")
            .putExtra("poster_path", "$origin/public/api/image/poster/101.png")

    /**
     * Polls until the player view has a player attached and returns it; straight after setup there
     * is none yet.
     */
    private fun ActivityController<PlayerActivity>.player(): Player {
        var p: Player? = null
        waitFor { p = get().findViewById<PlayerView>(R.id.playerView).player; p != null }
        return p!!
    }

    /** Until the player plays: it is told to once any resume seek is made. */
    private fun waitUntilReady(p: Player) = waitFor { passTime(100); p.playWhenReady && p.playbackState == Player.STATE_READY }

    /** The user presses Back and the player closes. */
    private fun ActivityController<PlayerActivity>.back() {
        get().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // Back must finish the activity by itself. The lifecycle is then driven to destroy, and
        // the tests read history only after this.
        assertTrue(get().isFinishing)
        pause().stop().destroy()
    }

    /**
     * Builds the player, waits until it is ready and told to play, then lets [ms] of playback
     * pass; the caller closes it.
     */
    private fun play(intent: Intent, ms: Long): ActivityController<PlayerActivity> {
        val c = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        waitUntilReady(c.player())
        passTime(ms)
        return c
    }

    @Test
    fun moviePlaysAndHomeShowsItsSavedProgressAsContinueWatching() {
        val c = Robolectric.buildActivity(PlayerActivity::class.java, movie()).setup()
        val p = c.player()
        waitUntilReady(p)
        // The stream is 3 s long, so the reported duration is 3000 ms.
        assertEquals(3000L, p.duration)
        passTime(1500)
        c.back()

        // History rows are keyed by media id and episode id joined by an underscore; a movie uses
        // -1 as its episode id.
        val row = savedHistory("101_-1")!!
        // 1500 ms were played; the 1400..1800 window leaves slack for start-up and the time Back
        // takes.
        assertTrue(row.position in 1400L..1800L)
        assertEquals(3000L, row.duration)
        assertEquals("HLS", row.serverName)
        assertEquals("movie", row.type)
        assertFalse(row.isFinished)

        val (card, items) = continueWatching(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "The Last Harbor")
        val bar = card.findViewById<View>(R.id.cw_progress_bar)
        // The bar's width over its parent's width is the fraction shown. 1500 of 3000 ms should
        // fill about half, compared with a 0.02 tolerance.
        val shown = bar.width.toDouble() / (bar.parent as View).width
        assertEquals(row.position.toDouble() / row.duration, shown, 0.02)
        // The row holds this title only.
        assertEquals(1, items.size())
    }

    /** Brings the home's continue-watching row on screen, as moving down the rows with the D-pad would: the card
     *  showing [title] and the row's items. */
    private fun continueWatching(main: MainActivity, title: String): Pair<View, ArrayObjectAdapter> {
        // Collects fragments recursively through the child managers, since the home fragment may
        // sit below others.
        fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        var home: HomePageFragment? = null
        var rowIndex = -1
        waitFor {
            home = all(main.supportFragmentManager).filterIsInstance<HomePageFragment>().firstOrNull()
            val rows = home?.rowsAdapter ?: return@waitFor false
            // Finds the row by its exact header text; -1 while the row has not loaded keeps the
            // wait going.
            rowIndex = (0 until rows.size()).firstOrNull { (rows.get(it) as ListRow).headerItem.name == "إستكمال المشاهدة" } ?: -1
            rowIndex >= 0
        }
        // Selecting the row brings its cards on screen, so the title's text view can be found.
        home!!.setSelectedPosition(rowIndex, false)
        var text: View? = null
        waitFor { passTime(100); text = findText(main.window.decorView, title); text != null }
        // The title view's grandparent is taken as the card; the row's own adapter gives its
        // items.
        return (text!!.parent.parent as View) to (home!!.rowsAdapter.get(rowIndex) as ListRow).adapter as ArrayObjectAdapter
    }

    @Test
    fun leavingPastNinetyPercentOrPlayingToTheEndMarksTheTitleWatched() {
        // 2800 of 3000 ms is past 90%, so leaving at that point marks the title finished.
        play(movie(), 2800).back()
        assertTrue(savedHistory("101_-1")!!.isFinished)

        // A fresh row for the same title with zero position and duration, so the second run starts
        // from the top and plays to the end.
        saveHistory(history(101, -1, 0, 0))
        val c = Robolectric.buildActivity(PlayerActivity::class.java, movie()).setup()
        val p = c.player()
        // At the end the player closes by itself. Finishing and the finished flag are both waited
        // for, since they arrive after STATE_ENDED.
        waitFor { passTime(100); p.playbackState == Player.STATE_ENDED }
        waitFor { c.get().isFinishing && savedHistory("101_-1")!!.isFinished }
        c.pause().stop().destroy()
    }

    /** Desert Wind's details, Play and its HLS server (the stand-in's 30 s stream): the player's start. */
    private fun desertWindFromItsDetails(): Intent {
        val a = openDetail(102, "movie").get()
        waitFor { a.text(R.id.detail_title) == "Desert Wind" }
        a.findViewById<View>(R.id.btn_play).performClick()
        // The server picker appears after Play; choosing HLS makes the details start the player
        // for a result.
        pickServer("HLS")
        return nextStartedForResult(a)
    }

    /**
     * Starts the player from [intent] and returns where playback stood once ready. It then closes
     * with Back, which saves history again.
     */
    private fun startAt(intent: Intent): Long {
        val c = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val p = c.player()
        waitUntilReady(p)
        return p.currentPosition.also { c.back() }
    }

    @Test
    fun aMovieLeftMidwayResumesFromItsDetailsThreeSecondsBackAndFromItsCardWhereItStopped() {
        val c = Robolectric.buildActivity(PlayerActivity::class.java, desertWindFromItsDetails()).setup()
        val p = c.player()
        // Plays at least 10 s of the 30 s stream, so the saved position stays well before the 90%
        // mark.
        waitFor { passTime(100); p.currentPosition >= 10_000L }
        c.back()
        val watched = savedHistory("102_-1")!!.position
        // Reopened from the details, playback starts 2.5 to 3 s before the saved point: with 10
        // 000 ms saved, between 7000 and 7500.
        assertTrue(startAt(desertWindFromItsDetails()) in watched - 3_000L..watched - 2_500L)

        // The continue-watching card passes the saved position along: playback starts exactly there.
        val left = savedHistory("102_-1")!!.position
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        continueWatching(main, "Desert Wind").first.performClick()
        pickServer("HLS")
        // From the card, playback starts at the saved point, with up to 500 ms allowed.
        assertTrue(startAt(nextStarted(main)) in left..left + 500L)

        // A row marked finished makes the details start from the beginning, within 500 ms.
        saveHistory(history(102, -1, 20_000, 30_000, finished = true))
        assertTrue(startAt(desertWindFromItsDetails()) < 500L)
    }

    @Test
    fun aChosenEpisodeGoesBackToTheDetailsAndTheCurrentOneKeepsPlaying() {
        val detail = openDetail(201, "serie").get()
        // Episode rows are tagged with their episode id; the list loads after the details, so the
        // tag is waited for.
        waitFor { detail.findViewById<LinearLayout>(R.id.detail_episodes_list).findViewWithTag<View>(10001) != null }
        detail.findViewById<LinearLayout>(R.id.detail_episodes_list).findViewWithTag<View>(10001).performClick()
        pickServer("HLS")
        val start = nextStartedForResult(detail)
        val c = Robolectric.buildActivity(PlayerActivity::class.java, start).setup()
        val p = c.player()
        waitUntilReady(p)
        val player = c.get()
        // The player's heading carries the series name together with a season label.
        assertEquals("Crescent Street • الموسم 1", player.text(R.id.exo_media_name))

        player.findViewById<View>(R.id.btn_episodes_list).performClick()
        // Dialog rows are found by their text; the text view's parent is the clickable row.
        val current = findText(ShadowDialog.getLatestDialog().window!!.decorView, "الموسم 1 • الحلقة 1  Moving In")!!
        (current.parent as View).performClick()
        // Choosing the episode already playing closes only the dialog: the activity stays open and
        // playback stays requested.
        passTime(100)
        assertFalse(player.isFinishing)
        assertTrue(p.playWhenReady)

        player.findViewById<View>(R.id.btn_episodes_list).performClick()
        val chosen = findText(ShadowDialog.getLatestDialog().window!!.decorView, "الموسم 2 • الحلقة 2  The Wedding")!!
        (chosen.parent as View).performClick()
        // Choosing another episode finishes the player with RESULT_OK and a PLAY_SPECIFIC_EPISODE
        // flag, leaving the details to start it.
        assertTrue(player.isFinishing)
        val result = shadowOf(player)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("PLAY_SPECIFIC_EPISODE", false))
        c.pause().stop().destroy()

        // The result is handed back to the details by hand. After the server pick, they start the
        // player with episode id 10005.
        shadowOf(detail).receiveResult(start, result.resultCode, result.resultIntent)
        pickServer("HLS")
        assertEquals(10005, nextStartedForResult(detail).getIntExtra("episode_id", 0))
    }

    @Test
    fun episodeProgressShowsInTheDetailsAfterWatching() {
        val detail = openDetail(202, "serie").get()
        val episodes = detail.findViewById<LinearLayout>(R.id.detail_episodes_list)
        // 10008 is the episode played; 10007 is another episode in the list, checked later as the
        // untouched one.
        waitFor { episodes.findViewWithTag<View>(10008) != null }
        episodes.findViewWithTag<View>(10008).performClick()
        pickServer("HLS")
        val start = nextStartedForResult(detail)
        play(start, 1500).back()
        // The details receive a cancelled result with no data, as after Back, before their rows
        // are checked.
        shadowOf(detail).receiveResult(start, Activity.RESULT_CANCELED, null)

        val card = episodes.findViewWithTag<View>(10008)
        waitFor { card.findViewById<View>(R.id.ep_row_progress).isShown }
        // 1500 ms of a 3000 ms episode is 50%; the 7-point tolerance covers timing.
        assertEquals(50.0, card.findViewById<ProgressBar>(R.id.ep_row_progress).progress.toDouble(), 7.0)
        // A half-watched episode shows progress but not the watched icon.
        assertFalse(card.findViewById<View>(R.id.ep_row_watched_icon).isShown)
        assertFalse(episodes.findViewWithTag<View>(10007).findViewById<View>(R.id.ep_row_progress).isShown)
    }

    @Test
    fun liveChannelPlaysAndLeavesNoHistory() {
        val channel = Robolectric.buildActivity(
            LiveTvDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveTvDetailActivity::class.java).putExtra("extra_livetv_id", 502)
        ).setup().get()
        waitFor { channel.text(R.id.livetv_title) == "Harbor Sports" }
        channel.findViewById<View>(R.id.livetv_btn_play).performClick()
        val start = nextStarted(channel)
        play(start, 1000).back()
        // A row for a title with neither id would be keyed -1_-1, and none is found.
        assertNull(savedHistory("-1_-1"))
    }
}
