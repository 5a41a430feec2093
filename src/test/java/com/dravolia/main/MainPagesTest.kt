/*
 * Drives MainActivity under Robolectric against the test backend and checks the home rows, the
 * filtered Movies and Dubbed grids, what cards open, background changes, load errors and the
 * continue-watching row. Every test starts signed in, because the @Before step saves a token
 * first. Home tests go through launchHome, which waits for rows and then lets a second of looper
 * time pass. Cards are reached through onCard, which selects a card as the D-pad would and runs a
 * callback on its bound view. Tests that hold a backend path release it again in finally, so a
 * failing assertion cannot leave a response pending.
 */
package com.dravolia.main

import android.view.View
import android.widget.TextView
import androidx.leanback.app.BackgroundManager
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import androidx.room.Room
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.local.WatchHistoryDb
import com.dravolia.data.local.WatchHistoryEntity
import com.dravolia.data.model.Media
import com.dravolia.stubs.backend.BackendStub
import com.dravolia.ui.cast.CastDetailActivity
import com.dravolia.ui.collection.CollectionDetailActivity
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.fragments.HomePageFragment
import com.dravolia.ui.main.fragments.DubbedPageFragment
import com.dravolia.ui.main.fragments.MoviesPageFragment
import com.dravolia.ui.main.fragments.SearchPageFragment
import com.dravolia.ui.main.fragments.SeriesPageFragment
import com.dravolia.ui.player.PlayerActivity
import com.dravolia.ui.presenter.HeroListRowPresenter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/**
 * Resources resolve for a 960 by 540 dp landscape television device, so the TV layouts and focus
 * handling of the Leanback pages are what these tests exercise.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MainPagesTest : BackendTest() {

    @Before
    fun signedIn() {
        // runBlocking makes the suspending save finish before the test body launches anything.
        runBlocking { PreferencesManager(RuntimeEnvironment.getApplication()).saveToken("token") }
    }

    /**
     * Every item of the home adapter is cast to ListRow, so any other kind of item there fails
     * with a ClassCastException.
     */
    private fun HomePageFragment.rows(): List<ListRow> =
        (0 until rowsAdapter.size()).map { rowsAdapter.get(it) as ListRow }

    /**
     * Reads the adapter's items rather than views, so it also returns titles of cards scrolled off
     * screen.
     */
    private fun ListRow.titles(): List<String> =
        (0 until adapter.size()).map { (adapter.get(it) as Media).displayName }

    private fun launchHome(): Pair<MainActivity, HomePageFragment> {
        val main = launchMain()
        val home = main.page() as HomePageFragment
        waitFor { home.rowsAdapter.size() > 0 }
        // A first row alone is not enough: the extra second of looper time lets delayed posts and
        // animations run before the tests read rows and views.
        passTime(1_000)
        return main to home
    }

    /** Selects a row's card the way the D-pad does, then hands its view to [act]. */
    private fun onCard(home: HomePageFragment, rowTitle: String, cardTitle: String, act: (View) -> Unit) {
        val rows = home.rows()
        // A row title that is not present gives -1 here, and rows[-1] then throws before the
        // assertion below can report it.
        val rowIndex = rows.indexOfFirst { it.headerItem.name == rowTitle }
        val col = rows[rowIndex].titles().indexOf(cardTitle)
        assertTrue("$cardTitle in $rowTitle", col >= 0)
        var done = false
        // SelectItemViewHolderTask moves the selection inside the row to column col and runs
        // itemTask on that card's view holder once it is bound; passing false jumps to the row
        // without smooth scrolling.
        home.setSelectedPosition(rowIndex, false, ListRowPresenter.SelectItemViewHolderTask(col).apply {
            itemTask = object : Presenter.ViewHolderTask() {
                override fun run(holder: Presenter.ViewHolder) {
                    act(holder.view)
                    done = true
                }
            }
        })
        // The task runs only once the card has been laid out, so this blocks until act has run.
        waitFor { done }
    }

    /**
     * performClick goes through the card view's click listener, which is how the tests reach the
     * screens that cards open.
     */
    private fun clickCard(home: HomePageFragment, rowTitle: String, cardTitle: String) =
        onCard(home, rowTitle, cardTitle) { it.performClick() }

    /**
     * The header list is exact in both order and count (17 rows); the continue-watching row that a
     * later test expects is absent here, where no watch history was saved.
     */
    @Test
    fun homeRowsShowTheCatalogueWithTheHeroRowAndItsTop10Ranks() {
        val (main, home) = launchHome()
        val rows = home.rows()
        assertEquals(
            listOf(
                "المميز", "البث المباشر", "أفضل 10", "مسلسلات رمضان ", "نجوم هوليوود", "سلاسل الأفلام",
                "أحدث الأفلام", "الأكثر شهرة", "أحدث المسلسلات", "مسلسلات شعبية", "الرائج", "أخترنا لك",
                "موصى به", "مدبلج", "أحدث الحلقات", "أحدث الحلقات المدبلجة", "هذا الأسبوع"
            ),
            rows.map { it.headerItem.name }
        )
        assertEquals(listOf("The Glass Harbor", "Signal Lost", "Harbor Spirits"), rows[0].titles())
        assertEquals(listOf("Nile News 24", "Harbor Sports", "Kids Kite", "Delta News"), rows[1].titles())
        // Only the first title of the top-10 row is checked; its ranks are checked below through
        // the hero cards.
        assertEquals("Old Harbor Tales", rows[2].titles().first())
        // Index 5 is the sixth header, the row whose cards open CollectionDetailActivity in
        // aCardOpensItsScreenWithItsExtras.
        assertEquals(listOf("Harbor Saga", "Weekend Picks"), rows[5].titles())

        // The featured row is drawn by the hero presenter, and its cards carry the titles' places
        // in the top 10 (The Glass Harbor is second there, Signal Lost ninth).
        assertTrue(home.rowsAdapter.getPresenter(rows[0]) is HeroListRowPresenter)
        // The texts come from shownTexts at the moment the card is selected, so an invisible
        // banner gives an empty list.
        fun rankOn(title: String): List<String> {
            var shown = emptyList<String>()
            onCard(home, "المميز", title) { shown = shownTexts(it.findViewById(R.id.hero_top10_banner)) }
            return shown
        }
        // Signal Lost is selected first so that The Glass Harbor ends up selected, which is the
        // title the side-panel check below expects.
        assertEquals(listOf("TOP", "#9"), rankOn("Signal Lost"))
        assertEquals(listOf("TOP", "#2"), rankOn("The Glass Harbor"))

        // The loading cover is gone and the side panel shows the selected hero title.
        val frame = main.mainFragment()!!.requireView()
        // shownTexts skips hidden views, so the check passes whether the cover was removed or only
        // hidden.
        assertTrue("جاري تحميل الصفحة..." !in shownTexts(frame.findViewById(R.id.content_frame)))
        val panel = frame.findViewById<View>(R.id.global_hero_panel)
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("The Glass Harbor", panel.findViewById<TextView>(R.id.hero_title).text.toString())

        // Brought up one by one, each row shows its header and its first card's title.
        rows.forEachIndexed { i, row ->
            home.setSelectedPosition(i, false)
            // A row that has just been selected may not have a view holder until layout runs, so
            // the loop waits for one before reading its views.
            waitFor { home.getRowViewHolder(i) != null }
            passTime(100)
            // The holder's parent is read rather than the holder itself, so that the header shown
            // with the row is among the texts.
            val shown = shownTexts(home.getRowViewHolder(i).view.parent as View)
            // Headers are trimmed on both sides because one header string in the list above ends
            // in a space.
            assertTrue("$shown", row.headerItem.name.trim() in shown.map { it.trim() })
            assertTrue("$shown", row.titles().first() in shown)
        }
    }

    /** Opens a page's filter chip and picks one entry of the filter list. */
    private fun pickFilter(chip: View, entry: String) {
        // The whole open-and-pick sequence is retried: when the entry is not in the list yet, the
        // dialog is dismissed and the chip is clicked again on the next try.
        waitFor {
            chip.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // Letting 50 ms pass gives the dialog time to show and fill its list before the items
            // are searched.
            passTime(50)
            // Items are matched on their full string, so an entry that differs only in spacing or
            // case is not found.
            val row = shadowOf(dialog).items.indexOfFirst { it.toString() == entry }
            if (row < 0) dialog.dismiss() else shadowOf(dialog).clickOnItem(row)
            row >= 0
        }
    }

    /**
     * Only the views currently laid out in the grid are read, so this is the visible part of the
     * list in layout order, not the whole adapter.
     */
    private fun gridTitles(grid: VerticalGridView): List<String> =
        (0 until grid.childCount).map { grid.getChildAt(it).findViewById<TextView>(R.id.card_title).text.toString() }

    @Test
    fun aNetworkFilterNarrowsTheMoviesGridAndItsNextPageLoads() {
        val main = launchMain()
        val page = openSection<MoviesPageFragment>(main, R.id.nav_movies)
        val grid = page.requireView().findViewById<VerticalGridView>(R.id.movies_grid)
        // Unfiltered, the first page and the one its first selection asks for.
        waitFor { grid.adapter!!.itemCount == 8 }

        val chip = page.requireView().findViewById<TextView>(R.id.filter_network_text)
        pickFilter(chip, "Nile Pictures")
        assertEquals("Nile Pictures", chip.text.toString())

        // Network 1 has six movies: four on page 1, two more on page 2, which loads as the grid's
        // selection nears its end; there is no page 3.
        val nile = listOf("The Last Harbor", "Laughing Matters", "Paper Lanterns", "Small Town Secrets", "Pocket Heroes", "Sunday Market")
        // Equality with all six titles also checks their order and that no unfiltered card is
        // left.
        waitFor { gridTitles(grid) == nile }
        // Requests are matched on network 1's path segment, and substringAfter keeps only the
        // query, so the list shows which pages were asked for and in what order.
        val pages = backend.requests().filter { "networks/media/show/1-vide-vide-vide-movie/" in it }
        assertEquals(listOf("page=1", "page=2"), pages.map { it.substringAfter("?") })
    }

    @Test
    fun aFilterPickedWhileThePageLoadsShowsOnlyTheNewFiltersTitles() {
        // This is the exact path of the unfiltered first page of the Dubbed grid; holding it keeps
        // that response pending while the filter changes.
        val unfiltered = "networks/media/show/vide-vide-vide-vide-modablej/1?page=1"
        // Requests already logged are counted first, so the wait below passes only on a new
        // request made by this launch.
        val asked = backend.requests().count { it.endsWith(unfiltered) }
        backend.holdApi(unfiltered)
        try {
            val main = launchMain()
            val page = openSection<DubbedPageFragment>(main, R.id.nav_dubbed)
            val grid = page.requireView().findViewById<VerticalGridView>(R.id.dubbed_grid)
            // The unfiltered first page is still on its way when a year is picked.
            waitFor { backend.requests().count { it.endsWith(unfiltered) } > asked }
            pickFilter(page.requireView().findViewById(R.id.dubbed_filter_year_text), "2022")
            waitFor { gridTitles(grid) == listOf("Desert Riders") }

            // The unfiltered answer, once it comes, joins nothing.
            backend.releaseApi(unfiltered)
            // Ten rounds of 50 ms of looper time, with real sleeps between them, give the released
            // response time to arrive on its own thread and post its result.
            repeat(10) { passTime(50); Thread.sleep(20) }
            assertEquals(listOf("Desert Riders"), gridTitles(grid))
            // The 2022 filter is loaded exactly once, page 1 only, so the late unfiltered answer
            // set off no further page.
            val pages = backend.requests().filter { "networks/media/show/vide-2022-vide-vide-modablej/" in it }
            assertEquals(listOf("page=1"), pages.map { it.substringAfter("?") })
        } finally {
            // Releasing here as well means an assertion that fails above cannot leave the path
            // held for the tests that follow.
            backend.releaseApi(unfiltered)
        }
    }

    @Test
    fun leavingHomeWhileItLoadsTakesItsLoadingCoverAlong() {
        val home = "media/homecontent/1"
        // Holding the home content keeps the home page loading, with its cover shown, while the
        // sidebar switches pages.
        backend.holdApi(home)
        try {
            val main = launchMain()
            val frame = main.mainFragment()!!.requireView().findViewById<View>(R.id.content_frame)
            waitFor { "جاري تحميل الصفحة..." in shownTexts(frame) }
            openSection<SearchPageFragment>(main, R.id.nav_search)
            // This is checked straight after the switch, without waiting, so the cover must go
            // when the page changes rather than when the held home load ends.
            assertTrue("جاري تحميل الصفحة..." !in shownTexts(frame))
        } finally {
            backend.releaseApi(home)
        }
    }

    @Test
    fun aCardOpensItsScreenWithItsExtras() {
        val (main, home) = launchHome()

        // The assertions treat what nextStarted returns as the intent this click started, and
        // check the ids and types that each kind of card passes on.
        clickCard(home, "أحدث الأفلام", "Midnight Signal")
        nextStarted(main).let {
            assertEquals(DetailActivity::class.java.name, it.component!!.className)
            assertEquals(104, it.getIntExtra("movie_id", -1))
            assertEquals("movie", it.getStringExtra("movie_type"))
        }
        // DetailActivity takes both movies and series, and only movie_type tells them apart: movie
        // for 104 here, serie for 206.
        clickCard(home, "أحدث المسلسلات", "Signal Lost")
        nextStarted(main).let {
            assertEquals(DetailActivity::class.java.name, it.component!!.className)
            assertEquals(206, it.getIntExtra("movie_id", -1))
            assertEquals("serie", it.getStringExtra("movie_type"))
        }
        clickCard(home, "البث المباشر", "Harbor Sports")
        nextStarted(main).let {
            assertEquals(LiveTvDetailActivity::class.java.name, it.component!!.className)
            assertEquals(502, it.getIntExtra("extra_livetv_id", -1))
            assertEquals("Harbor Sports", it.getStringExtra("extra_livetv_name"))
        }
        clickCard(home, "نجوم هوليوود", "Karim Fawzy")
        nextStarted(main).let {
            assertEquals(CastDetailActivity::class.java.name, it.component!!.className)
            assertEquals(602, it.getIntExtra("extra_cast_id", -1))
        }
        clickCard(home, "سلاسل الأفلام", "Weekend Picks")
        nextStarted(main).let {
            assertEquals(CollectionDetailActivity::class.java.name, it.component!!.className)
            assertEquals(702, it.getIntExtra("extra_collection_id", -1))
            assertEquals("Weekend Picks", it.getStringExtra("extra_collection_title"))
        }

        // A latest-episode card carries its episode's servers: the chosen one plays at once.
        val episode = home.rows().first { it.headerItem.name == "أحدث الحلقات" }.adapter.get(0) as Media
        // The episode is read from the adapter rather than named, so the test uses whichever title
        // the row has first.
        clickCard(home, "أحدث الحلقات", episode.displayName)
        // Item 1 is the second server, so the URL played must be the link of streamVideos[1].
        shadowOf(serverList()).clickOnItem(1)
        nextStarted(main).let {
            assertEquals(PlayerActivity::class.java.name, it.component!!.className)
            assertEquals(episode.streamVideos!![1].link, it.getStringExtra("video_url"))
            assertTrue(it.getStringExtra("video_url")!!.endsWith("/media/clip.mp4"))
            assertEquals(episode.id, it.getIntExtra("media_id", -1))
            assertEquals("serie", it.getStringExtra("media_type"))
        }

        // A card of the Dubbed grid opens the details with the title's own type.
        val page = openSection<DubbedPageFragment>(main, R.id.nav_dubbed)
        val grid = page.requireView().findViewById<VerticalGridView>(R.id.dubbed_grid)
        waitFor { gridTitles(grid).contains("Forest Friends") }
        // The child index equals the title's index because gridTitles reads the same laid-out
        // children in the same order.
        grid.getChildAt(gridTitles(grid).indexOf("Forest Friends")).performClick()
        nextStarted(main).let {
            assertEquals(DetailActivity::class.java.name, it.component!!.className)
            assertEquals(402, it.getIntExtra("movie_id", -1))
            // The type here is modablej, the same value used in the Dubbed request paths, not
            // movie or serie.
            assertEquals("modablej", it.getStringExtra("movie_type"))
        }
    }

    @Test
    fun aBackdropArrivingLateLeavesTheNextCardsBackground() {
        val (main, home) = launchHome()
        val background = BackgroundManager.getInstance(main)
        // A first background must be set before the test goes on, so that a later change can be
        // detected.
        waitFor { background.drawable != null }
        val row = home.rows().first { it.headerItem.name == "أحدث الأفلام" }
        val movie = row.adapter.get(row.titles().indexOf("Midnight Signal")) as Media
        // Cutting off everything up to API_PATH leaves the part of the backdrop address that the
        // backend holds and matches on.
        val backdrop = movie.backdropPath!!.substringAfter(BackendStub.API_PATH)
        // The movie's backdrop is still on its way when the cast card is selected.
        backend.holdApi(backdrop)
        // The drawable shown once the cast card has settled is kept and compared later with the
        // one shown after the backdrop is released.
        val shown = try {
            onCard(home, "أحدث الأفلام", "Midnight Signal") {}
            passTime(300)
            // The backdrop must actually have been requested, so that its answer is really
            // pending.
            waitFor { backend.requests().any { backdrop in it } }
            val before = background.drawable
            onCard(home, "نجوم هوليوود", "Karim Fawzy") {}
            passTime(300)
            // !== compares identity, so any new drawable object counts as the cast card's
            // background having been applied.
            waitFor { background.drawable !== before }
            // The card's own picture settles before the held backdrop is let go.
            repeat(40) { passTime(25); Thread.sleep(25) }
            background.drawable
        } finally {
            backend.releaseApi(backdrop)
        }
        // The released backdrop gets the same 40 rounds of 25 ms to arrive and be handled.
        repeat(40) { passTime(25); Thread.sleep(25) }
        // assertSame requires the very same drawable object, so any replacement by the late
        // backdrop fails, even one that looks equal.
        assertSame(shown, background.drawable)
    }

    @Test
    fun aBackendErrorLeavesTheHomeAndGridPagesEmpty() {
        // Swapping /api/ for /gone/ in the base URL sends this launch's API calls to paths the
        // backend does not answer as it does the real ones, so the loads fail.
        System.setProperty("dravolia.baseUrl", backend.baseUrl().replace("/api/", "/gone/"))
        try {
            val main = launchMain()
            val home = main.page() as HomePageFragment
            // The toast is matched on its prefix only, so any detail added after it is ignored.
            waitFor { ShadowToast.getTextOfLatestToast()?.toString()?.startsWith("خطأ في تحميل المحتوى") == true }
            passTime(1_000)
            // The failed load leaves no rows at all, not even empty ones.
            assertEquals(0, home.rowsAdapter.size())
            val frame = main.mainFragment()!!.requireView().findViewById<View>(R.id.content_frame)
            assertTrue("جاري تحميل الصفحة..." !in shownTexts(frame))

            val page = openSection<SeriesPageFragment>(main, R.id.nav_series)
            // The request is logged under its path even though it failed, which shows that the
            // series page did try to load.
            waitFor { backend.requests().any { "networks/media/show/vide-vide-vide-vide-serie/" in it } }
            // The spinner goes once the failed page load ends; the grid stays empty.
            waitFor { page.requireView().findViewById<View>(R.id.series_progress).visibility == View.GONE }
            // Extra time after the spinner hides gives any late items a chance to appear before
            // the grid is found empty.
            passTime(500)
            assertEquals(0, page.requireView().findViewById<VerticalGridView>(R.id.series_grid).childCount)
        } finally {
            // The base URL is restored in finally because a system property outlives the test and
            // would break the tests that follow.
            System.setProperty("dravolia.baseUrl", backend.baseUrl())
        }
    }

    @Test
    fun aStartedTitleShowsInContinueWatchingAndResumesInThePlayer() {
        val app = RuntimeEnvironment.getApplication()
        // The entry is written straight into the app's watch_history.db before the activity
        // launches, and the database is closed again before the app opens it.
        Room.databaseBuilder(app, WatchHistoryDb::class.java, "watch_history.db").build().apply {
            runBlocking {
                // Here watchId is the media id and the episode id joined by an underscore, and the
                // saved position is 95 000 ms of 600 000.
                watchHistoryDao().insertOrUpdate(
                    WatchHistoryEntity(
                        watchId = "201_10005", mediaId = 201, episodeId = 10005, title = "Crescent Street",
                        type = "serie", episodeInfo = "S2 E2", position = 95_000, duration = 600_000
                    )
                )
            }
            close()
        }
        val (main, home) = launchHome()
        val titles = home.rows().map { it.headerItem.name }
        // With the top-10 row at index 2, continue watching must sit at index 3.
        assertEquals(titles.indexOf("أفضل 10") + 1, titles.indexOf("إستكمال المشاهدة"))

        // The card resumes the episode: its servers are fetched and the chosen one plays from the
        // saved position.
        clickCard(home, "إستكمال المشاهدة", "Crescent Street")
        // Item 0 picks the first server in the list.
        shadowOf(serverList()).clickOnItem(0)
        nextStarted(main).let {
            assertEquals(PlayerActivity::class.java.name, it.component!!.className)
            // The expected URL is built from the backend's own base URL up to /public/, plus the
            // HLS path, so the check does not depend on the backend's host or port.
            assertEquals(backend.baseUrl().substringBefore("/public/") + "/media/hls/long.m3u8", it.getStringExtra("video_url"))
            assertEquals(201, it.getIntExtra("media_id", -1))
            assertEquals(10005, it.getIntExtra("episode_id", -1))
            // resume_position is read as a Long and must equal the saved position of 95 000 ms.
            assertEquals(95_000L, it.getLongExtra("resume_position", -1))
        }
    }

    /** The server list, once shown: the progress dialog that fetches the servers comes first. */
    private fun serverList(): android.app.AlertDialog {
        var list: android.app.AlertDialog? = null
        waitFor {
            // A dialog counts only once it is showing and its list has an adapter; the progress
            // dialog fails that test and is passed over.
            list = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it.listView?.adapter != null }
            list != null
        }
        return list!!
    }
}
