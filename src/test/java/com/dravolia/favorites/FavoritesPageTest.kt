/*
 * Checks the favourites section of the main screen against the stub backend. signIn() goes through
 * the TV-code login so the main activity starts for a signed-in account, and openSection shows the
 * favourites page. pressHeart() stops the main screen, opens a title's details, toggles its heart
 * and then restarts and resumes the main screen so the page can load again. The page is read two
 * ways: as visible texts, and through rows() as the header and display names held in its leanback
 * rows adapter. A last test checks that the sidebar hides the favourites entry when no one is
 * signed in.
 */
package com.dravolia.favorites

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.main.mainFragment
import com.dravolia.main.openSection
import com.dravolia.main.passTime
import com.dravolia.main.shownTexts
import com.dravolia.ui.auth.LoginActivity
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.fragments.FavoritesPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class FavoritesPageTest : BackendTest() {

    /**
     * This is the page's empty-state text. Tests look for it among the visible texts rather than
     * by view id.
     */
    private val empty = "لا توجد عناصر في المفضلة"

    /** Signs in with a TV code linked to [email] and opens the main screen the login screen starts. */
    private fun signIn(email: String): ActivityController<MainActivity> {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val code = login.findViewById<TextView>(R.id.tvCode)
        // Waits for the code request to reach the backend and for the code view to hold 4 to 12
        // characters. The length check rejects text too short or too long to be a code.
        waitFor { backend.requests().any { "generateTvCode" in it } && code.text.length in 4..12 }
        // Links the shown code to the account on the backend side, which the login screen's next
        // check picks up.
        backend.linkTvCode(code.text.toString(), email)
        var next: Intent? = null
        // The login screen asks again every 3 s.
        waitFor(15_000) { passTime(500); next = shadowOf(login).nextStartedActivity; next != null }
        // The main screen is built from the intent the login screen started, so it gets whatever
        // extras login put there.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    /** Opens a title's details over the main screen, presses its heart and comes back. */
    private fun pressHeart(main: ActivityController<MainActivity>, id: Int, type: String, nowFavourite: Boolean) {
        // Pausing and stopping first means the later restart and resume go through the same
        // callbacks as coming back from another activity.
        main.pause().stop()
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
            .putExtra("movie_id", id).putExtra("movie_type", type)
        val details = Robolectric.buildActivity(DetailActivity::class.java, intent).setup()
        val button = details.get().findViewById<LinearLayout>(R.id.btn_favorite)
        val heart = button.getChildAt(0) as ImageView
        // The heart's state is read from the resource id Robolectric records for its drawable:
        // filled or outline.
        fun heartShows(filled: Boolean) = shadowOf(heart.drawable).createdFromResId ==
            if (filled) R.drawable.ic_heart_filled else R.drawable.ic_heart_outline
        // Before the click, waits for the button to be visible, to have a listener and to show the
        // opposite state. This way the click toggles a loaded status.
        waitFor { passTime(100); button.visibility == View.VISIBLE && button.hasOnClickListeners() && heartShows(!nowFavourite) }
        button.performClick()
        waitFor { passTime(100); heartShows(nowFavourite) }
        // Details is destroyed before the main screen resumes, so only the main screen is left in
        // front.
        details.pause().stop().destroy()
        main.restart().resume()
    }

    /**
     * Gives one pair per row, the header name and the items' display names, from the page's first
     * RowsSupportFragment child. It is empty while that fragment or its adapter is missing. Any
     * row that is not a ListRow, or item that is not a Media, throws on the cast.
     */
    private fun FavoritesPageFragment.rows(): List<Pair<String, List<String>>> {
        val rows = childFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().firstOrNull()?.adapter
            ?: return emptyList()
        return (0 until rows.size()).map { i ->
            val row = rows.get(i) as ListRow
            row.headerItem.name to (0 until row.adapter.size()).map { (row.adapter.get(it) as Media).displayName }
        }
    }

    @Test
    fun aFavouriteAddedInTheDetailsShowsOnTheFavouritesPageAndGoesWhenRemoved() {
        val main = signIn("sara@example.com")
        val page = openSection<FavoritesPageFragment>(main.get(), R.id.nav_favorites)
        // No favourites yet: the page ends its loading text with the empty message.
        waitFor { empty in shownTexts(page.requireView()) }

        pressHeart(main, 105, "movie", nowFavourite = true)
        // passTime keeps the main looper moving so the resumed page can reload. The expected
        // result is one row holding one title.
        waitFor { passTime(100); page.rows() == listOf("أفلام مفضلة" to listOf("Paper Lanterns")) }
        waitFor { "Paper Lanterns" in shownTexts(page.requireView()) }
        assertTrue(empty !in shownTexts(page.requireView()))

        pressHeart(main, 105, "movie", nowFavourite = false)
        waitFor { passTime(100); empty in shownTexts(page.requireView()) }
        assertTrue("Paper Lanterns" !in shownTexts(page.requireView()))
        // Removing the last favourite leaves no rows at all, not a row with no items.
        assertEquals(emptyList<Pair<String, List<String>>>(), page.rows())
    }

    @Test
    fun aDubbedTitleIsFavouritedAsAnimeListedWithTheDubbedFavouritesAndOpensItsDetails() {
        val main = signIn("omar@example.com")
        val page = openSection<FavoritesPageFragment>(main.get(), R.id.nav_favorites)
        waitFor { empty in shownTexts(page.requireView()) }

        pressHeart(main, 401, "modablej", nowFavourite = true)
        // A "modablej" title is added under the anime path of the backend API, with the signed-in
        // account's id as user_id.
        assertTrue(backend.requests().any { it.startsWith("POST /public/api/fav/add/anime/401?user_id=2") })
        waitFor { passTime(100); page.rows() == listOf("مدبلج مفضل" to listOf("Little Captains")) }

        // The card opens the details as a dubbed title: its seasons and episodes show.
        var card: View? = null
        // The card exists only once row 0's view holder is bound and its grid has laid out a
        // child, so the lookup repeats each round.
        waitFor {
            passTime(100)
            val rows = page.childFragmentManager.fragments.filterIsInstance<RowsSupportFragment>().first()
            card = (rows.getRowViewHolder(0) as? ListRowPresenter.ViewHolder)?.gridView?.getChildAt(0)
            card != null
        }
        card!!.performClick()
        // nextStarted returns the intent the card's click started from the main activity.
        val next = nextStarted(main.get())
        assertEquals("modablej", next.getStringExtra("movie_type"))
        val details = Robolectric.buildActivity(DetailActivity::class.java, next).setup().get()
        val episodes = details.findViewById<LinearLayout>(R.id.detail_episodes_list)
        // Episode views carry their id as an Int tag. Children without one are dropped by
        // mapNotNull.
        waitFor { (0 until episodes.childCount).mapNotNull { episodes.getChildAt(it).tag as? Int } == listOf(10034, 10035, 10036) }
        assertEquals("Little Captains", details.findViewById<TextView>(R.id.detail_title).text.toString())
    }

    @Test
    fun favouritesAreOfferedOnlyToASignedInUser() {
        // Built without signing in, unlike the other tests.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sidebar = main.mainFragment()!!.requireView()
        // Waiting for the login entry to show means the sidebar has settled before the favourites
        // entry is checked.
        waitFor { sidebar.findViewById<View>(R.id.nav_login).visibility == View.VISIBLE }
        assertEquals(View.GONE, sidebar.findViewById<View>(R.id.nav_favorites).visibility)
    }
}
