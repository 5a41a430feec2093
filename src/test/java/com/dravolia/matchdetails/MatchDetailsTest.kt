/*
 * Opens MatchDetailsActivity for the match id in the "id" extra and checks its header, its tabs,
 * and the player launches from its videos and streams. open waits for both the home team name and
 * the videos LiveData, so the tab list, which differs with and without videos, is read only after
 * both loads are in. tab selects a TabLayout tab and waits until the matching ViewPager2 page is
 * shown and filled. row scrolls a RecyclerView until the wanted row is bound. Match 7101 carries
 * full data and 7108 none yet, so one set of tests expects filled tabs and the other expects empty
 * states.
 */
package com.dravolia.matchdetails

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.detail.passTime
import com.dravolia.detail.text
import com.dravolia.detail.waitForToast
import com.dravolia.ui.matchdetails.MatchDetailsActivity
import com.dravolia.ui.player.PlayerActivity
import com.dravolia.ui.viewmodels.MatchDetailViewModel
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The match details screen as the match lists open it (the match id in "id"), on the stand-in's
 *  fixtures 7101 (finished two weeks ago, with everything) and 7108 (not started, with nothing yet). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MatchDetailsTest : BackendTest() {

    /** Opens the screen on match [id] and waits until both its details and its videos are in. */
    private fun open(id: Int): MatchDetailsActivity {
        // The id goes in an int extra named id; the last test leaves it out and expects the screen
        // to close.
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity::class.java).putExtra("id", id)
        val a = Robolectric.buildActivity(MatchDetailsActivity::class.java, intent).setup().get()
        // The view model is taken with the activity as owner, so the test can watch the videos
        // LiveData that the screen loads.
        val model = ViewModelProvider(a)[MatchDetailViewModel::class.java]
        // Both conditions are needed: the header fills from the match details, while the videos
        // come from a separate request.
        waitFor { a.text(R.id.tv_home_name).isNotEmpty() && model.eventVideosLiveData.value != null }
        return a
    }

    private fun MatchDetailsActivity.tabTitles(): List<String> {
        val tabs = findViewById<TabLayout>(R.id.tab_layout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** Picks the tab titled [title] and returns its page once shown. */
    private fun MatchDetailsActivity.tab(title: String): View {
        // An unknown title gives -1, getTabAt(-1) returns null, and the !! then fails.
        val position = tabTitles().indexOf(title)
        findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        val pager = findViewById<ViewPager2>(R.id.view_pager)
        var page: View? = null
        waitFor {
            passTime(100)
            // ViewPager2 keeps its pages in an internal RecyclerView, its first child, so the page
            // is that RecyclerView's holder at the tab's position.
            page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView
            // All three must hold at once: the pager has moved to the tab, the page is visible,
            // and its layout has been inflated into it.
            pager.currentItem == position && page?.isShown == true && (page as ViewGroup).childCount > 0
        }
        return page!!
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The row at [position] of the list [listId], scrolled into view. */
    private fun View.row(listId: Int, position: Int): View {
        val rv = findViewById<RecyclerView>(listId)
        // A RecyclerView binds only the rows near its viewport, so the list is scrolled first and
        // the holder is looked for after each 100 ms of looper time.
        rv.scrollToPosition(position)
        var row: View? = null
        waitFor { passTime(100); row = rv.findViewHolderForAdapterPosition(position)?.itemView; row != null }
        return row!!
    }

    /** The texts of [textId] in every row of the list [listId]. */
    private fun View.rows(listId: Int, textId: Int): List<String> =
        (0 until findViewById<RecyclerView>(listId).adapter!!.itemCount).map { row(listId, it).text(textId) }

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

    @Test
    fun finishedMatchShowsItsScoreAndDetails() {
        val a = open(7101)
        assertEquals("Harbor League", a.text(R.id.tv_league_name))
        assertEquals("Nile Rovers", a.text(R.id.tv_home_name))
        assertEquals("Delta United", a.text(R.id.tv_away_name))
        assertEquals("2 - 1", a.text(R.id.tv_match_score))
        assertEquals("90+3'", a.text(R.id.tv_match_time))
        assertEquals("انتهت", a.text(R.id.tv_countdown))
        assertEquals("Harbor Stadium", a.text(R.id.tv_venue))
        assertEquals(listOf("فيديوهات", "تفاصيل", "أحداث", "تشكيلة", "إحصائيات", "بث مباشر"), a.tabTitles())
        val details = a.tab("تفاصيل")
        assertEquals("Regular Season - 1", details.text(R.id.tv_detail_round))
        assertEquals("Nile Rovers", details.text(R.id.tv_detail_home))
        // The expected date is relative to today, a fixture played 14 days before the test runs.
        assertEquals(LocalDate.now().minusDays(14).toString(), details.text(R.id.tv_detail_date))
        // The exact request, query included, must appear in the backend's log.
        assertTrue("GET /public/api/koura/match/7101?live=0" in backend.requests())
    }

    @Test
    fun eventsShowEachInTheColumnOfItsSide() {
        val events = open(7101).tab("أحداث")
        // Each row is rendered as time, side and player: whether the home layout is visible
        // decides the side, and the player field for that side is read.
        val rows = (0 until 6).map { events.row(R.id.rv_events, it) }.map { row ->
            if (row.shown(R.id.layout_event_home)) "${row.text(R.id.tv_event_time)} home ${row.text(R.id.tv_home_player)}"
            else "${row.text(R.id.tv_event_time)} away ${row.text(R.id.tv_away_player)}"
        }
        assertEquals(listOf("23' home Omar Haddad", "41' away Karim Fares", "58' away Samir Lotfi",
            "67' home Ali Mansour", "81' away Nader Aziz", "90+3' home Youssef Nabil"), rows)
        // The first event's detail line names a player other than the event's own.
        assertEquals("Youssef Nabil", events.row(R.id.rv_events, 0).text(R.id.tv_home_detail))
    }

    @Test
    fun lineupsPlaceStartersByPositionAndListSubstitutesPerTeam() {
        val lineups = open(7101).tab("تشكيلة")
        // Reads the player names of one formation line in the order its views were added.
        fun line(id: Int) = lineups.findViewById<LinearLayout>(id).children().map { it.text(R.id.tv_player_name) }
        assertEquals(listOf("Shaker"), line(R.id.layout_goalkeeper))
        // One goalkeeper, four defenders and three attackers are checked; no other line of the
        // formation is read here.
        assertEquals(listOf("Samy", "Nour", "Fathy", "Amin"), line(R.id.layout_defense))
        assertEquals(listOf("Gamal", "Haddad", "Saad"), line(R.id.layout_attack))
        assertEquals("بدلاء Nile Rovers", lineups.text(R.id.tv_subs_title))
        assertEquals(listOf("Lotfy", "Adel", "Reda"), lineups.rows(R.id.rv_substitutes, R.id.tv_sub_name))

        val teams = lineups.findViewById<TabLayout>(R.id.tabLayout_teams)
        assertEquals("Delta United", teams.getTabAt(1)!!.text)
        // Selecting the second team tab redraws the lineup, and the wait is on the substitutes,
        // which change with the team.
        teams.getTabAt(1)!!.select()
        waitFor { lineups.rows(R.id.rv_substitutes, R.id.tv_sub_name) == listOf("Aly", "Naguib", "Rizk") }
        assertEquals(listOf("Sobhy"), line(R.id.layout_goalkeeper))
        assertEquals("بدلاء Delta United", lineups.text(R.id.tv_subs_title))
        // The away team is drawn from its goal: goalkeeper row first.
        assertEquals(R.id.layout_goalkeeper, lineups.findViewById<LinearLayout>(R.id.layout_pitch_formation).getChildAt(0).id)
    }

    @Test
    fun statsShowBothSidesValues() {
        val stats = open(7101).tab("إحصائيات")
        // Names, home values and away values are read from the same list row by row, so the three
        // lists line up by index: the first stat is 58% for home against 42% for away.
        assertEquals(listOf("الاستحواذ", "التسديدات", "الركنيات"), stats.rows(R.id.rv_stats, R.id.tv_stat_name))
        assertEquals(listOf("58%", "14", "6"), stats.rows(R.id.rv_stats, R.id.tv_stat_home))
        assertEquals(listOf("42%", "9", "3"), stats.rows(R.id.rv_stats, R.id.tv_stat_away))
    }

    @Test
    fun aVideoPlaysInThePlayer() {
        val a = open(7101)
        val videos = a.tab("فيديوهات")
        assertEquals(listOf("Omar Haddad opens the scoring", "Nile Rovers 2-1 Delta United highlights"),
            videos.rows(R.id.rv_videos, R.id.tv_title))
        assertTrue("GET /public/api/koura/match/7101/videos?page=1&per_page=50" in backend.requests())
        // Row 1 is the second video, and its title must reach the player as the title extra.
        videos.row(R.id.rv_videos, 1).performClick()
        val play = nextStarted(a)
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertTrue(play.getStringExtra(PlayerActivity.EXTRA_VIDEO_URL)!!.endsWith("/media/clip.mp4"))
        assertEquals("Nile Rovers 2-1 Delta United highlights", play.getStringExtra(PlayerActivity.EXTRA_VIDEO_TITLE))
    }

    @Test
    fun aStreamOfAChannelPlaysInThePlayerWithItsAgent() {
        val a = open(7101)
        val streams = a.tab("بث مباشر")
        val card = streams.row(R.id.rv_streams, 0)
        assertEquals("Harbor Sports", card.text(R.id.tv_channel_name))
        assertEquals("🎙️ المعلق: Hassan Adel", card.text(R.id.tv_commentator))
        val buttons = card.findViewById<LinearLayout>(R.id.layout_streams_container).children()
        // Each stream button carries a server name and a quality tag, read in button order.
        assertEquals(listOf("Server 1", "Server 2"), buttons.map { it.text(R.id.tv_quality_name) })
        assertEquals(listOf("HD", "SD"), buttons.map { it.text(R.id.tv_quality_tag) })

        buttons[0].performClick()
        val play = nextStarted(a)
        assertTrue(play.getStringExtra(PlayerActivity.EXTRA_VIDEO_URL)!!.endsWith("/media/hls/index.m3u8"))
        assertEquals("Harbor Sports - Server 1", play.getStringExtra(PlayerActivity.EXTRA_VIDEO_TITLE))
        // The stream's user agent is passed to the player in an extra of its own.
        assertEquals("HarborPlayer/2.0", play.getStringExtra(PlayerActivity.EXTRA_USER_AGENT))
        // The player is built from the intent the click started and must reach STATE_READY, which
        // it can only do after loading the stream, so the HLS request must then be in the log.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, play).setup().get()
        waitFor { passTime(100); player.findViewById<PlayerView>(R.id.playerView).player?.playbackState == Player.STATE_READY }
        assertTrue("GET /media/hls/index.m3u8" in backend.requests())
    }

    @Test
    fun notStartedMatchHasNoVideosTabAndEmptyTabs() {
        val a = open(7108)
        // A match that has not started shows a dash instead of a score.
        assertEquals("—", a.text(R.id.tv_match_score))
        // Without videos the videos tab is left out, so the other five keep their order but each
        // sits one position earlier.
        assertEquals(listOf("تفاصيل", "أحداث", "تشكيلة", "إحصائيات", "بث مباشر"), a.tabTitles())
        assertTrue(a.tab("أحداث").shown(R.id.layout_empty_state))
        assertTrue(a.tab("تشكيلة").shown(R.id.layout_empty_state))
        assertTrue(a.tab("إحصائيات").shown(R.id.layout_empty_state))
        // The streams tab uses its own empty-state layout id.
        assertTrue(a.tab("بث مباشر").shown(R.id.layout_empty_streams))
    }

    @Test
    fun withoutAMatchIdTheScreenCloses() {
        // No id extra is put in the intent.
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchDetailsActivity::class.java)
        val a = Robolectric.buildActivity(MatchDetailsActivity::class.java, intent).setup().get()
        waitForToast("Match not found")
        // isFinishing shows that finish() was called, even though the activity was set up.
        assertTrue(a.isFinishing)
    }
}
