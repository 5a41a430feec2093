package com.dravolia.detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.test.platform.app.InstrumentationRegistry
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.ui.cast.CastDetailActivity
import com.dravolia.ui.collection.CollectionDetailActivity
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On a TV-sized screen (1920 x 1080 px), as the app is laid out for. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
class DetailScreensTest : BackendTest() {

    /**
     * Reads the tag of each card in the episodes row in layout order, dropping children whose tag
     * is not an Int; the list is empty until episodes load, so the tests use it as a readiness
     * signal.
     */
    private fun Activity.episodeIds(): List<Int> {
        val list = findViewById<LinearLayout>(R.id.detail_episodes_list)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).tag as? Int }
    }

    /**
     * Returns the first card whose tag equals the episode id; with no such card, first throws
     * NoSuchElementException and the test fails.
     */
    private fun Activity.episodeCard(id: Int): View {
        val list = findViewById<LinearLayout>(R.id.detail_episodes_list)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.tag == id }
    }

    @Test
    fun movieShowsDetailsCastAndRelatedAndPlaysTheChosenServer() {
        val a = openDetail(101, "movie").get()
        // Waits for both the related row and the two cast rows, so the assertions below never read
        // a half-filled screen.
        waitFor { a.shown(R.id.detail_related_section) && a.rowTexts(R.id.detail_cast_rv, R.id.cast_name).size == 2 }
        assertEquals("The Last Harbor", a.text(R.id.detail_title))
        assertEquals("2023", a.text(R.id.detail_year))
        assertEquals("فيلم", a.text(R.id.detail_type_badge))
        assertFalse(a.shown(R.id.detail_loading))
        assertFalse(a.shown(R.id.detail_seasons_section))
        assertEquals(listOf("Karim Fawzy", "Laila Hassan"), a.rowTexts(R.id.detail_cast_rv, R.id.cast_name))
        assertTrue(a.rowTexts(R.id.detail_related_rv, R.id.media_title).isNotEmpty())
        // The related row must not offer the title being shown.
        assertFalse("The Last Harbor" in a.rowTexts(R.id.detail_related_rv, R.id.media_title))

        a.findViewById<View>(R.id.btn_play).performClick()
        // Play opens the server picker; pickServer checks that the choices are HLS then MP4 before
        // picking one, and the player is started for a result.
        pickServer("MP4")
        val play = nextStartedForResult(a)
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertTrue(play.getStringExtra("video_url")!!.endsWith("/media/clip.mp4"))
        assertEquals("MP4", play.getStringExtra("server_name"))
        assertEquals(101, play.getIntExtra("media_id", 0))
        // A movie has no episode; the default here is 0, so -1 shows the extra was put explicitly.
        assertEquals(-1, play.getIntExtra("episode_id", 0))
        assertEquals("The Last Harbor", play.getStringExtra("media_name"))

        a.clickRow(R.id.detail_cast_rv, R.id.cast_name, "Karim Fawzy")
        val cast = nextStarted(a)
        assertEquals(CastDetailActivity::class.java.name, cast.component!!.className)
        // 602 is the backend's id for this actor, and it travels as extra_cast_id, the same extra
        // the actor test below builds by hand.
        assertEquals(602, cast.getIntExtra("extra_cast_id", 0))
    }

    @Test
    fun seriesShowsSeasonsSwitchesSeasonAndPlaysAnEpisode() {
        val a = openDetail(201, "serie").get()
        waitFor { a.episodeIds().isNotEmpty() }
        assertEquals("مسلسل", a.text(R.id.detail_type_badge))
        val seasons = a.findViewById<LinearLayout>(R.id.detail_seasons_list)
        // The series has two seasons, one button each.
        assertEquals(2, seasons.childCount)
        assertEquals(listOf(10001, 10002, 10003), a.episodeIds())

        // Asserted with no wait, so switching seasons must redraw the episodes at once from data
        // already loaded.
        seasons.getChildAt(1).performClick()
        assertEquals(listOf(10004, 10005, 10006), a.episodeIds())
        assertTrue(seasons.getChildAt(1).isSelected)

        a.episodeCard(10005).performClick()
        pickServer("HLS")
        val play = nextStartedForResult(a)
        // Choosing an episode fetches it through the series episode route before the player
        // starts.
        assertTrue("GET /public/api/series/episodeshow/10005/1" in backend.requests())
        assertTrue(play.getStringExtra("video_url")!!.endsWith("/media/hls/long.m3u8"))
        assertEquals(201, play.getIntExtra("media_id", 0))
        assertEquals(10005, play.getIntExtra("episode_id", 0))
        assertEquals("م2 ح2", play.getStringExtra("episode_info"))
        assertEquals("serie", play.getStringExtra("media_type"))
        assertFalse(a.shown(R.id.detail_loading))
    }

    @Test
    fun playOnAOneSeasonSeriesFocusesItsFirstEpisode() {
        // As on a TV remote: focus moves with the D-pad, not by touch.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val a = openDetail(202, "serie").get()
        waitFor { a.episodeIds().isNotEmpty() }
        assertEquals(listOf(10007, 10008, 10009), a.episodeIds())
        a.findViewById<View>(R.id.btn_play).performClick()
        // Play on a single-season series moves focus to the first episode card, found by its tag.
        assertEquals(10007, a.window.decorView.findFocus()?.tag)
    }

    @Test
    fun playNextEpisodeFromThePlayerStartsTheFollowingEpisodeAcrossSeasons() {
        val a = openDetail(201, "serie").get()
        waitFor { a.episodeIds().isNotEmpty() }
        // 10003 is the last episode of the first season, so "next" has to cross into season two.
        a.episodeCard(10003).performClick()
        pickServer("HLS")
        val play = nextStartedForResult(a)

        // The player offers the next episode; its answer goes back to the details.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, play).setup().get()
        player.findViewById<View>(R.id.btn_episodes_list).performClick()
        // The dialog opened from the episodes button holds this label; the lookup fails the test
        // through !! if the label is missing.
        val next = findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "الحلقة التالية")!!
        (next.parent as View).performClick()
        assertTrue(player.isFinishing)
        val result = shadowOf(player)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The player answers with the episode it was playing (10003), not the next one; the
        // details screen works out which episode follows.
        assertEquals(10003, result.resultIntent.getIntExtra("CURRENT_EPISODE_ID", -1))

        // Hands the player's result back to the details screen, which then asks for a server
        // again.
        shadowOf(a).receiveResult(play, result.resultCode, result.resultIntent)
        pickServer("HLS")
        val following = nextStartedForResult(a)
        // 10004 is the first episode of the second season, asserted in the season-switch test
        // above.
        assertEquals(10004, following.getIntExtra("episode_id", 0))
        assertEquals("م2 ح1", following.getStringExtra("episode_info"))
    }

    @Test
    fun dubbedTitleLoadsAsASeriesAndPlaysThroughTheAnimeEpisodeRoute() {
        // A "modablej" title is fetched through the series show route but its episodes through the
        // anime episode route, both checked below.
        val a = openDetail(401, "modablej").get()
        waitFor { a.episodeIds().isNotEmpty() }
        assertEquals("Little Captains", a.text(R.id.detail_title))
        assertEquals("مدبلج", a.text(R.id.detail_type_badge))
        assertEquals(listOf(10034, 10035, 10036), a.episodeIds())
        a.episodeCard(10035).performClick()
        pickServer("MP4")
        val play = nextStartedForResult(a)
        assertEquals(10035, play.getIntExtra("episode_id", 0))
        assertEquals("modablej", play.getStringExtra("media_type"))
        val requests = backend.requests()
        assertTrue("GET /public/api/series/show/401/1" in requests)
        assertTrue("GET /public/api/animes/episodeshow/10035/1" in requests)
    }

    @Test
    fun unknownTitleShowsTheErrorState() {
        // 999 is not known to the backend, so loading fails: the screen shows the error toast,
        // hides the spinner and leaves the title empty.
        val a = openDetail(999, "movie").get()
        waitForToast("فشل في تحميل التفاصيل")
        waitFor { !a.shown(R.id.detail_loading) }
        assertEquals("", a.text(R.id.detail_title))
    }

    @Test
    fun episodeCardsShowSavedProgressAndTheWatchedMarkPastNinetyPercent() {
        // Rows are written before the screen opens, so they are there when it loads: 2760 of 3000
        // is 92%, 2700 is 90%, 600 is 20%.
        saveHistory(
            history(202, 10007, 2760, 3000),
            history(202, 10008, 2700, 3000),
            history(202, 10009, 600, 3000, finished = true)
        )
        val a = openDetail(202, "serie").get()
        // Waits for the first card's progress bar too, since the cards can be in place before
        // their progress is.
        waitFor { a.episodeIds().size == 3 && a.episodeCard(10007).findViewById<View>(R.id.ep_row_progress).isShown }
        fun progress(id: Int) = a.episodeCard(id).findViewById<ProgressBar>(R.id.ep_row_progress).progress
        fun watched(id: Int) = a.episodeCard(id).findViewById<View>(R.id.ep_row_watched_icon).isShown
        // The progress is position * 100 / duration, truncated: 2760 * 100 / 3000 = 92.
        assertEquals(listOf(92, 90, 20), listOf(progress(10007), progress(10008), progress(10009)))
        // The mark shows at 92% but not at exactly 90%, and the finished flag sets it even at 20%.
        assertEquals(listOf(true, false, true), listOf(watched(10007), watched(10008), watched(10009)))
    }

    @Test
    fun actorShowsProfileAndFilmographyAndOpensATitle() {
        val a = Robolectric.buildActivity(
            CastDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CastDetailActivity::class.java).putExtra("extra_cast_id", 602)
        ).setup().get()
        // Waits for all four filmography rows and for the spinner to go, so the profile fields are
        // filled.
        waitFor { a.rowTexts(R.id.cast_filmography_rv, R.id.media_title).size == 4 && !a.shown(R.id.cast_loading) }
        assertEquals("Karim Fawzy", a.text(R.id.cast_name))
        assertTrue(a.text(R.id.cast_meta).contains("1979"))
        assertTrue(a.shown(R.id.cast_biography))
        assertEquals(listOf("The Glass Harbor", "Midnight Signal", "Border Line", "The Last Harbor"), a.rowTexts(R.id.cast_filmography_rv, R.id.media_title))
        a.clickRow(R.id.cast_filmography_rv, R.id.media_title, "Border Line")
        val open = nextStarted(a)
        assertEquals(DetailActivity::class.java.name, open.component!!.className)
        // A filmography row opens the details screen with the same movie_id and movie_type extras
        // that openDetail sends; Border Line is a series.
        assertEquals(204, open.getIntExtra("movie_id", 0))
        assertEquals("serie", open.getStringExtra("movie_type"))
    }

    @Test
    fun collectionShowsAllPagesOfItsTitlesAndOpensOne() {
        val a = Robolectric.buildActivity(
            CollectionDetailActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), CollectionDetailActivity::class.java)
                .putExtra("extra_collection_id", 702).putExtra("extra_collection_title", "Weekend Picks")
        ).setup().get()
        // Five titles only appear once the second page has been fetched as well, confirmed by the
        // request check below.
        waitFor { a.rowTexts(R.id.collection_rv, R.id.media_title).size == 5 }
        // The heading comes from the extra_collection_title extra.
        assertEquals("Weekend Picks", a.text(R.id.collection_title))
        assertFalse(a.shown(R.id.collection_loading))
        // The prefix match allows for more query parameters after page=2.
        assertTrue(backend.requests().any { it.startsWith("GET /public/api/collections/media/show/702?page=2") })
        a.clickRow(R.id.collection_rv, R.id.media_title, "Pocket Heroes")
        val open = nextStarted(a)
        assertEquals(DetailActivity::class.java.name, open.component!!.className)
        assertEquals(109, open.getIntExtra("movie_id", 0))
        assertEquals("movie", open.getStringExtra("movie_type"))
    }

    /**
     * Builds and fully sets up the live channel screen for the given extra_livetv_id.
     */
    private fun openChannel(id: Int) = Robolectric.buildActivity(
        LiveTvDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), LiveTvDetailActivity::class.java).putExtra("extra_livetv_id", id)
    ).setup().get()

    @Test
    fun liveChannelShowsRelatedChannelsPlaysAndOpensARelatedOne() {
        val a = openChannel(501)
        waitFor { a.rowTexts(R.id.livetv_related_rv, R.id.media_title).isNotEmpty() && !a.shown(R.id.livetv_loading) }
        assertEquals("Nile News 24", a.text(R.id.livetv_title))
        assertTrue(a.shown(R.id.livetv_related_title))
        assertEquals(listOf("Delta News"), a.rowTexts(R.id.livetv_related_rv, R.id.media_title))

        a.findViewById<View>(R.id.livetv_btn_play).performClick()
        // A live channel starts the player directly: there is no server picker and no result is
        // asked for.
        val play = nextStarted(a)
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertTrue(play.getStringExtra("video_url")!!.endsWith("/media/hls/index.m3u8"))
        assertEquals("Live HLS", play.getStringExtra("server_name"))
        assertEquals("Nile News 24", play.getStringExtra("video_title"))

        a.clickRow(R.id.livetv_related_rv, R.id.media_title, "Delta News")
        val related = nextStarted(a)
        assertEquals(LiveTvDetailActivity::class.java.name, related.component!!.className)
        assertEquals(504, related.getIntExtra("extra_livetv_id", 0))
        // Opening a related channel starts a new channel screen and finishes this one.
        assertTrue(a.isFinishing)
    }

    @Test
    fun unknownChannelShowsTheErrorAndNoRelatedRow() {
        // 599 is unknown to the backend, so the channel screen shows its error toast and no
        // related row.
        val a = openChannel(599)
        waitForToast("فشل في تحميل بيانات القناة")
        waitFor { !a.shown(R.id.livetv_loading) }
        assertFalse(a.shown(R.id.livetv_related_title))
        assertEquals("", a.text(R.id.livetv_title))
    }
}
