/*
 * Tests the library tabs for movies, series, dubbed animes and live TV against the stub backend.
 * Each tab is put into LibraryHost, a bare parent fragment in MainActivity's content. The helpers
 * read the grid's laid-out titles, open a chip's filter dialog, click one option by its text, and
 * list the backend requests whose path holds a given filter segment. This lets tests check both
 * what the grid shows and how many queries an action sent. The cases cover paging, genre, year,
 * network and sort filters, a late answer after a filter, and a tab whose view is rebuilt.
 */
package com.dravolia.library

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.main.passTime
import com.dravolia.ui.library.AnimesFragment
import com.dravolia.ui.library.LiveTvFragment
import com.dravolia.ui.library.MoviesFragment
import com.dravolia.ui.library.SeriesFragment
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * No screen of the program holds the library tabs, which take their shared view models from their
 * parent fragment: this plain parent stands in for one.
 */
class LibraryHost : Fragment() {
    /**
     * Must be set before the host is added, since onViewCreated commits it. An unset lateinit
     * throws there.
     */
    lateinit var tab: Fragment
    /**
     * Each host gets a new id, so the tab's container cannot share an id with another view in the
     * activity.
     */
    private val containerId = View.generateViewId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { id = containerId }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // commitNow adds the tab synchronously, so the tab is in place as soon as the host's own
        // view is set up.
        childFragmentManager.beginTransaction().replace(containerId, tab).commitNow()
    }
}

/** The library grids: titles from the backend, their pages, and the genre, network, year and sort filters. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class LibraryGridsTest : BackendTest() {

    /** Puts [tab] in a host fragment in MainActivity's content and returns the tab's view. */
    private fun open(tab: Fragment): View {
        // MainActivity is fully set up first and its content is then replaced, so the tab runs
        // inside a real activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, LibraryHost().apply { this.tab = tab }).commitNow()
        waitFor { tab.view != null }
        return tab.requireView()
    }

    /**
     * Every tab's grid uses the id recycler_view.
     */
    private fun View.grid(): RecyclerView = findViewById(R.id.recycler_view)

    /** The titles the grid shows, in order. */
    private fun View.shownTitles(): List<String> {
        // Runs 50 ms of pending work first so newly given items are laid out.
        passTime(50)
        val grid = grid()
        // Only laid-out children count, so titles scrolled out of view are missing. Title cards
        // use movietitle and live channels use channel_name.
        return (0 until grid.childCount).map {
            val item = grid.getChildAt(it)
            (item.findViewById<TextView>(R.id.movietitle) ?: item.findViewById(R.id.channel_name)).text.toString()
        }
    }

    /** The filter dialog that [chip] opens, once its list is there. */
    private fun openFilter(chip: View): Dialog {
        var dialog: Dialog? = null
        // The chip is clicked again each round, so a click made before the chip is ready is
        // retried until a dialog shows.
        waitFor {
            chip.performClick()
            passTime(50)
            dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            dialog != null
        }
        return dialog!!
    }

    private fun Dialog.entries(): List<View> {
        // Returns only the option rows that are laid out.
        val list = findViewById<RecyclerView>(R.id.rv_filter_options)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun View.text(): String = findViewById<TextView>(R.id.option_text).text.toString()

    /**
     * single throws if no option, or more than one, has that text.
     */
    private fun pickFilter(chip: View, entry: String) =
        openFilter(chip).entries().single { it.text() == entry }.performClick()

    /**
     * Matches the filter segment between networks/media/show/ and the next slash, so every page of
     * the same query counts.
     */
    private fun filterRequests(query: String): List<String> =
        backend.requests().filter { "networks/media/show/$query/" in it }

    @Test
    fun theMoviesGridShowsTheMoviesAndLoadsTheirNextPages() {
        val view = open(MoviesFragment())
        waitFor { view.shownTitles().take(3) == listOf("The Last Harbor", "Desert Wind", "Laughing Matters") }
        // Four to a page: all twelve movies come in three pages.
        waitFor { view.grid().adapter!!.itemCount == 12 }
        // Twelve movies at four per page take three requests, the last one for page=3.
        assertEquals(3, filterRequests("vide-vide-vide-vide-movie").size)
        assertTrue(filterRequests("vide-vide-vide-vide-movie").last().endsWith("page=3"))
    }

    @Test
    fun aGenrePickedReloadsTheGridWithThatGenresMovies() {
        val view = open(MoviesFragment())
        waitFor { view.grid().adapter?.itemCount == 12 }
        pickFilter(view.findViewById(R.id.filter_btn), "Drama")
        waitFor {
            view.shownTitles() == listOf("Desert Wind", "Paper Lanterns", "Small Town Secrets", "Orbit of Two", "The Glass Harbor")
        }
        assertEquals("Drama", view.findViewById<TextView>(R.id.selected_genre).text.toString())
        // The genre gives five titles. At four per page that needs two requests.
        assertEquals(2, filterRequests("vide-vide-vide-2-movie").size)
    }

    @Test
    fun aYearPickedWhileTheSeriesLoadShowsOnlyThatYear() {
        val unfiltered = "networks/media/show/vide-vide-vide-vide-serie/1?page=1"
        // Earlier matching requests are counted, so the wait below looks only for one made by this
        // tab.
        val asked = backend.requests().count { it.endsWith(unfiltered) }
        // The unfiltered first page is held unanswered until released, so the year is picked while
        // it is still pending.
        backend.holdApi(unfiltered)
        try {
            val view = open(SeriesFragment())
            waitFor { backend.requests().count { it.endsWith(unfiltered) } > asked }
            pickFilter(view.findViewById(R.id.year_filter_btn), "2020")
            waitFor { view.shownTitles() == listOf("Family Table") }

            // The unfiltered answer, once it comes, replaces nothing.
            backend.releaseApi(unfiltered)
            // The late answer gets ten rounds of looper time and sleeps to arrive and be applied.
            repeat(10) { passTime(50); Thread.sleep(20) }
            assertEquals(listOf("Family Table"), view.shownTitles())
        } finally {
            // Releasing again in finally means a failed assertion does not leave the request held.
            backend.releaseApi(unfiltered)
        }
    }

    @Test
    fun aRebuiltTabViewFiltersOnlyByTheChipsItShows() {
        val tab = SeriesFragment()
        open(tab)
        pickFilter(tab.requireView().findViewById(R.id.year_filter_btnnetwork), "Harbor Channel")
        waitFor { tab.requireView().shownTitles() == listOf("The Night Desk", "Border Line", "Signal Lost") }

        // The tab's view is made again, with every chip unset.
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
        // After the rebuild only the year is picked. The single title differs from the earlier
        // network's three, which shows that network choice was not applied again.
        pickFilter(tab.requireView().findViewById(R.id.year_filter_btn), "2020")
        waitFor { tab.requireView().shownTitles() == listOf("Family Table") }
    }

    @Test
    fun aNetworkAndAYearMakeOneQueryAndTheTabOffersOnlyItsOwnNetworks() {
        val view = open(SeriesFragment())
        // Six series is the unfiltered count.
        waitFor { view.grid().adapter?.itemCount == 6 }
        val networks = openFilter(view.findViewById(R.id.year_filter_btnnetwork))
        // Only this tab's two networks are offered, in this order, and first() picks the first of
        // them.
        assertEquals(listOf("Crescent TV", "Harbor Channel"), networks.entries().map { it.text() })
        networks.entries().first().performClick()
        waitFor { view.shownTitles() == listOf("Crescent Street", "Family Table", "Old Harbor Tales") }

        pickFilter(view.findViewById(R.id.year_filter_btn), "2020")
        waitFor { view.shownTitles() == listOf("Family Table") }
        // Exactly one request carries the combined network-and-year segment.
        assertEquals(1, filterRequests("3-2020-vide-vide-serie").size)
    }

    @Test
    fun theDubbedAnimesTabListsDubbedTitlesAndTheirSection() {
        val view = open(AnimesFragment())
        waitFor { view.shownTitles() == listOf("Little Captains", "Forest Friends", "Desert Riders") }
        val networks = openFilter(view.findViewById(R.id.year_filter_btnnetwork))
        assertEquals(listOf("Echo Dubbing"), networks.entries().map { it.text() })
    }

    @Test
    fun aSortPicksTheOrderTheDefaultSortSendsNothingAndResetShowsAllAgain() {
        val view = open(MoviesFragment())
        waitFor { view.grid().adapter?.itemCount == 12 }
        val sort = view.findViewById<View>(R.id.filter_btn_allgenres)
        // The sort entry is chosen by its shown text on the sort chip.
        pickFilter(sort, "أعلى تقييم")
        waitFor { view.shownTitles().take(4) == listOf("The Glass Harbor", "Paper Lanterns", "Orbit of Two", "The Last Harbor") }

        // The default entry sets the sort back to "vide" and asks nothing: the grid shows the loaded unsorted list.
        val before = filterRequests("vide-vide-vide-vide-movie").size
        pickFilter(sort, "الكل (الافتراضي)")
        // A fixed wait is used because the check is that no request is made.
        passTime(500)
        assertEquals(before, filterRequests("vide-vide-vide-vide-movie").size)
        assertEquals("The Last Harbor", view.shownTitles().first())

        // floating_delete clears the filters. The unsorted order returns and the genre label goes
        // back to its default text.
        view.findViewById<View>(R.id.floating_delete).performClick()
        waitFor { view.shownTitles().take(3) == listOf("The Last Harbor", "Desert Wind", "Laughing Matters") }
        assertEquals("التصنيفات", view.findViewById<TextView>(R.id.selected_genre_left).text.toString())
    }

    @Test
    fun theLiveTvGridNarrowsToAGenreResetsToEveryChannelAndOpensOne() {
        val view = open(LiveTvFragment())
        val all = listOf("Nile News 24", "Harbor Sports", "Kids Kite", "Delta News")
        waitFor { view.shownTitles() == all }
        pickFilter(view.findViewById(R.id.filter_btn), "News")
        waitFor { view.shownTitles() == listOf("Nile News 24", "Delta News") }
        // One request is made for the genre's segment.
        assertEquals(1, filterRequests("vide-vide-vide-51-streaming").size)

        view.findViewById<View>(R.id.floating_delete).performClick()
        waitFor { view.shownTitles() == all }

        // The second channel is clicked, and its id 502 must reach LiveTvDetailActivity as
        // EXTRA_LIVETV_ID.
        view.grid().getChildAt(1).performClick()
        val next = nextStarted(view.context as MainActivity)
        assertEquals(LiveTvDetailActivity::class.java.name, next.component!!.className)
        assertEquals(502, next.getIntExtra(LiveTvDetailActivity.EXTRA_LIVETV_ID, -1))
    }
}

