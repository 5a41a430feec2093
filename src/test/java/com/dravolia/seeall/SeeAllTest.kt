package com.dravolia.seeall

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.main.passTime
import com.dravolia.ui.cast.CastDetailActivity
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.seeall.SeeAllActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The see-all grids as the home sections' "view all" opens them, on a TV-sized screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SeeAllTest : BackendTest() {

    /** The screen checks that the active network reaches the internet before each request. */
    @Before
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun openSeeAll(type: String?, filter: String? = null): Activity =
        Robolectric.buildActivity(
            SeeAllActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SeeAllActivity::class.java)
                .putExtra("EXTRA_TYPE", type).putExtra(SeeAllActivity.EXTRA_FILTER, filter)
                .putExtra(SeeAllActivity.EXTRA_TITLE, "All")
        ).setup().get()

    private fun Activity.grid(): RecyclerView = findViewById(R.id.recycler_view)

    /** The texts of the views with [textId] in the laid-out rows of [rv]. */
    private fun rowTexts(rv: RecyclerView, textId: Int): List<String> =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(textId).text.toString() }

    private fun clickRow(rv: RecyclerView, textId: Int, text: String) =
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(textId).text.toString() == text }
            .let { it.findViewById<View>(R.id.root_layout) ?: it }.performClick()

    /** Waits for the full-screen list dialog a network or collection card opens to show [expected]. */
    private fun waitForDialogTitles(expected: List<String>) = waitFor {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        dialog != null && rowTexts(dialog.findViewById(R.id.rv_movies_genres), R.id.movietitle) == expected
    }

    @Test
    fun actorsGridListsPopularCastersAndOpensTheActor() {
        val a = openSeeAll("actors")
        val rv = a.grid()
        waitFor { rv.adapter!!.itemCount == 6 }
        assertEquals(listOf("Laila Hassan", "Karim Fawzy", "Youssef Amin"), rowTexts(rv, R.id.casttitle).take(3))

        clickRow(rv, R.id.casttitle, "Karim Fawzy")
        val cast = nextStarted(a)
        assertEquals(CastDetailActivity::class.java.name, cast.component!!.className)
        assertEquals(602, cast.getIntExtra(CastDetailActivity.EXTRA_CAST_ID, 0))
    }

    @Test
    fun channelsGridListsLatestChannelsAndOpensOne() {
        val a = openSeeAll("channels")
        val rv = a.grid()
        waitFor { rv.adapter!!.itemCount == 4 }
        assertEquals(listOf("Delta News", "Kids Kite", "Harbor Sports"), rowTexts(rv, R.id.movietitle).take(3))

        clickRow(rv, R.id.movietitle, "Kids Kite")
        val channel = nextStarted(a)
        assertEquals(LiveTvDetailActivity::class.java.name, channel.component!!.className)
        assertEquals(503, channel.getIntExtra(LiveTvDetailActivity.EXTRA_LIVETV_ID, 0))
    }

    @Test
    fun networksGridOpensTheNetworksTitles() {
        val a = openSeeAll("networks")
        val rv = a.grid()
        waitFor { rv.adapter!!.itemCount == 6 }
        val cards = (0 until rv.childCount).map { rv.getChildAt(it) }
        cards.first { it.findViewById<View>(R.id.image).contentDescription == "Crescent TV" }.performClick()

        waitForDialogTitles(listOf("Crescent Street", "Family Table", "Old Harbor Tales"))
        assertTrue(backend.requests().any { it.startsWith("GET /public/api/networks/media/show/3-vide-vide-vide-serie/1?page=1") })
    }

    @Test
    fun collectionsGridOpensTheCollectionsTitles() {
        val a = openSeeAll("collections")
        val rv = a.grid()
        waitFor { rowTexts(rv, R.id.tv_collection_title) == listOf("Harbor Saga", "Weekend Picks") }

        clickRow(rv, R.id.tv_collection_title, "Harbor Saga")
        waitForDialogTitles(listOf("The Last Harbor", "The Glass Harbor"))
    }

    @Test
    fun discoverGridLoadsTheNextPageOnScrollAndStopsAfterAShortPage() {
        val a = openSeeAll("latest", "latest")
        val rv = a.grid()
        waitFor { rv.adapter!!.itemCount == 10 }
        assertEquals(listOf("The Glass Harbor", "The Last Harbor"), rowTexts(rv, R.id.movietitle).take(2))

        rv.scrollToPosition(9)
        waitFor { rv.adapter!!.itemCount == 12 }
        rv.scrollToPosition(11)
        waitFor { rowTexts(rv, R.id.movietitle).contains("Cold Trail") }
        val pages = backend.requests().filter { it.startsWith("GET /public/api/discover/latest/") }
        assertEquals(listOf("GET /public/api/discover/latest/1?page=1", "GET /public/api/discover/latest/1?page=2"), pages)
    }

    @Test
    fun aNextPageAskedForOfflineIsAskedForAgainOnceOnline() {
        val a = openSeeAll("popular", "popular")
        val rv = a.grid()
        waitFor { rv.adapter!!.itemCount == 10 }
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        rv.scrollToPosition(9)
        passTime(50)

        online()
        rv.scrollToPosition(0)
        passTime(50)
        rv.scrollToPosition(9)
        waitFor { rv.adapter!!.itemCount == 12 }
    }

    @Test
    fun discoverCardOpensTheDetailsOfItsType() {
        val a = openSeeAll("recents", "recents")
        val rv = a.grid()
        waitFor { rowTexts(rv, R.id.movietitle).isNotEmpty() }
        assertEquals("Signal Lost", rowTexts(rv, R.id.movietitle).first())

        clickRow(rv, R.id.movietitle, "Signal Lost")
        val details = nextStarted(a)
        assertEquals(DetailActivity::class.java.name, details.component!!.className)
        assertEquals(206, details.getIntExtra(DetailActivity.EXTRA_MOVIE_ID, 0))
        assertEquals("serie", details.getStringExtra(DetailActivity.EXTRA_MOVIE_TYPE))
    }

    @Test
    fun discoverListTheServerRefusesShowsTheError() {
        val a = openSeeAll("nosuchlist", "nosuchlist")
        val error = a.findViewById<TextView>(R.id.tv_error)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("حدث خطأ أثناء تحميل البيانات", error.text.toString())
    }
}
