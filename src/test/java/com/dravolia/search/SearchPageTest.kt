/*
 * Tests the TV search page inside MainActivity, with a saved token and a landscape television
 * configuration. Queries are typed into the page's only EditText. Results are read from its child
 * RowsSupportFragment as header and title pairs, and filter chips are found by their visible
 * label. Assertions poll with waitFor because results arrive from the backend stub after the text
 * changes. The last test clicks items through Leanback's selection task and checks the intent each
 * click starts.
 */
package com.dravolia.search

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRow
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.model.Media
import com.dravolia.main.launchMain
import com.dravolia.main.openSection
import com.dravolia.main.passTime
import com.dravolia.main.shownTexts
import com.dravolia.ui.cast.CastDetailActivity
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.fragments.SearchPageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SearchPageTest : BackendTest() {

    private val prompt = "ابحث عن محتوى للمشاهدة"

    @Before
    fun signedIn() {
        // runBlocking makes the token save finish before any test launches the main screen, so the
        // page opens signed in.
        runBlocking { PreferencesManager(RuntimeEnvironment.getApplication()).saveToken("token") }
    }

    private fun openSearch(): Pair<MainActivity, SearchPageFragment> {
        val main = launchMain()
        return main to openSection<SearchPageFragment>(main, R.id.nav_search)
    }

    /**
     * single() fails if the page has no EditText or more than one, so typing never lands in the
     * wrong field.
     */
    private fun SearchPageFragment.input(): EditText = findAll(requireView()).filterIsInstance<EditText>().single()

    /**
     * Depth-first walk with each parent listed before its children, so the result holds the root
     * and every descendant.
     */
    private fun findAll(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { findAll(v.getChildAt(it)) } else emptyList()

    /**
     * The results are the one RowsSupportFragment among the page's child fragments; single() fails
     * if there are none or several.
     */
    private fun SearchPageFragment.results() = childFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().single()

    /** Each result row as its header and the titles in it. */
    private fun SearchPageFragment.rows(): List<Pair<String, List<String>>> {
        // Every adapter item is cast to ListRow and every row item to Media, so any other item
        // type fails the test with a ClassCastException.
        val rows = results().adapter
        return (0 until rows.size()).map { i ->
            val row = rows.get(i) as ListRow
            row.headerItem.name to (0 until row.adapter.size()).map { (row.adapter.get(it) as Media).displayName }
        }
    }

    /**
     * The EditText is excluded so that typing a label into the search box cannot make it match.
     * single() fails if two chips share a label.
     */
    private fun SearchPageFragment.chip(label: String): TextView =
        findAll(requireView()).filterIsInstance<TextView>().single { it !is EditText && it.text.toString() == label }

    /**
     * Expected rows for "harbor", in order. Each header carries its own count, e.g. "(2)" for the
     * row with two titles.
     */
    private val harbor = listOf(
        "أفلام (2)" to listOf("The Last Harbor", "The Glass Harbor"),
        "مسلسلات (1)" to listOf("Old Harbor Tales"),
        "مدبلج (1)" to listOf("Harbor Spirits"),
        "سلاسل (1)" to listOf("Harbor Saga"),
        "البث المباشر (1)" to listOf("Harbor Sports"),
    )

    @Test
    fun aQueryShowsTheMatchingTitlesGroupedByType() {
        val (_, page) = openSearch()
        page.input().setText("harbor")
        waitFor { page.rows() == harbor }
        assertEquals(View.VISIBLE, page.results().requireView().visibility)
        assertTrue(prompt !in shownTexts(page.requireView()))
    }

    @Test
    fun theTypeFilterNarrowsTheResults() {
        val (_, page) = openSearch()
        page.input().setText("harbor")
        waitFor { page.rows() == harbor }

        // Each chip keeps only its own row. The third chip's type has no "harbor" match, so all
        // rows disappear until "karim" is typed; the chip stays applied across the query change.
        page.chip("أفلام").performClick()
        waitFor { page.rows() == listOf("أفلام (2)" to listOf("The Last Harbor", "The Glass Harbor")) }
        page.chip("سلاسل").performClick()
        waitFor { page.rows() == listOf("سلاسل (1)" to listOf("Harbor Saga")) }
        page.chip("ممثلين").performClick()
        waitFor { page.rows().isEmpty() }
        page.input().setText("karim")
        waitFor { page.rows() == listOf("ممثلين (1)" to listOf("Karim Fawzy")) }
    }

    @Test
    fun anEmptyQueryOrOneWithNoMatchShowsNoResults() {
        val (_, page) = openSearch()
        assertTrue(prompt in shownTexts(page.requireView()))
        page.input().setText("harbor")
        waitFor { page.rows() == harbor }

        // Under two letters the rows go and the prompt comes back; the query typed again brings
        // its results back.
        page.input().setText("h")
        waitFor { prompt in shownTexts(page.requireView()) }
        assertEquals(emptyList<Pair<String, List<String>>>(), page.rows())
        page.input().setText("harbor")
        waitFor { page.rows() == harbor && prompt !in shownTexts(page.requireView()) }

        // "zzqx" matches nothing. The test first waits until its request has reached the stub,
        // then lets time pass so a late reply would have filled rows before the check.
        page.input().setText("zzqx")
        waitFor { backend.requests().any { "/search/zzqx/" in it } }
        passTime(500)
        assertEquals(emptyList<Pair<String, List<String>>>(), page.rows())
    }

    @Test
    fun aResultOpensItsScreen() {
        val (main, page) = openSearch()
        page.input().setText("harbor")
        waitFor { page.rows() == harbor }
        // The click goes through a SelectItemViewHolderTask on the title's row and column, so the
        // item view is bound before performClick. The flag lets the test wait until the task has
        // actually run, because selection can be deferred until layout.
        fun click(title: String) {
            val rows = page.rows()
            val row = rows.indexOfFirst { title in it.second }
            var clicked = false
            page.results().setSelectedPosition(row, false, androidx.leanback.widget.ListRowPresenter.SelectItemViewHolderTask(rows[row].second.indexOf(title)).apply {
                itemTask = object : androidx.leanback.widget.Presenter.ViewHolderTask() {
                    override fun run(holder: androidx.leanback.widget.Presenter.ViewHolder) {
                        holder.view.performClick()
                        clicked = true
                    }
                }
            })
            waitFor { clicked }
        }

        click("Harbor Sports")
        // A live result opens its own detail screen with id and name extras taken from that
        // result.
        nextStarted(main).let {
            assertEquals(LiveTvDetailActivity::class.java.name, it.component!!.className)
            assertEquals(502, it.getIntExtra("extra_livetv_id", -1))
            assertEquals("Harbor Sports", it.getStringExtra("extra_livetv_name"))
        }
        // A series result opens the shared detail screen with its id and the type "serie".
        click("Old Harbor Tales")
        nextStarted(main).let {
            assertEquals(DetailActivity::class.java.name, it.component!!.className)
            assertEquals(205, it.getIntExtra("movie_id", -1))
            assertEquals("serie", it.getStringExtra("movie_type"))
        }
        page.input().setText("karim")
        // Waiting for the single cast row makes sure the earlier harbor rows have been replaced
        // before clicking.
        waitFor { page.rows().singleOrNull()?.second == listOf("Karim Fawzy") }
        click("Karim Fawzy")
        nextStarted(main).let {
            assertEquals(CastDetailActivity::class.java.name, it.component!!.className)
            assertEquals(602, it.getIntExtra("extra_cast_id", -1))
        }
    }
}
