/*
 * Drives the match screens through the list helpers and checks what each list shows, row by row,
 * as plain strings. Each test opens the matches screen, which returns only once both the
 * tournament strip and the grouped list hold rows. From there a test either reads those lists,
 * switches to the yesterday tab, or follows a tap into the match details or a tournament screen. A
 * screen opened by a tap is built from the intent the tapped screen started, so each step relies
 * on the click before it having fired.
 */
package com.dravolia.matches

import android.view.View
import android.widget.TextView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.ui.matchdetails.MatchDetailsActivity
import com.dravolia.ui.matches.TournamentMatchesActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The catalogue's fixtures are set on days counted from today, so the tabs always find them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class MatchListsTest : BackendTest() {

    /** Opens [league] from the tournament strip of the matches screen, as a user taps it. */
    private fun openTournament(league: String): TournamentMatchesActivity {
        val matches = openMatches()
        // The strip's names are read in order and the league's index is taken from them; a name
        // missing from the strip gives -1.
        val position = matches.rows(R.id.rv_tournaments) { it.text(R.id.tv_tournament_name) }.indexOf(league)
        matches.row(R.id.rv_tournaments, position).performClick()
        // The tournament screen is built from the intent the click started, so it opens with
        // whatever extras the matches screen put on it.
        val a = Robolectric.buildActivity(TournamentMatchesActivity::class.java, nextStarted(matches)).setup().get()
        // Returns only once the tournament's match list has rows, so callers can read it straight
        // away.
        waitFor { a.count(R.id.rv_matches) > 0 }
        return a
    }

    private fun TournamentMatchesActivity.showStandings(): List<String> {
        // The click switches to the standings tab; the main looper is then advanced 100 ms so work
        // posted by the click runs before the table is read.
        findViewById<View>(R.id.tab_standings).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return standings()
    }

    @Test
    fun todaysMatchesAreGroupedByLeague() {
        val a = openMatches()
        assertEquals(listOf("Harbor League", "Desert Cup", "Coast Premier"),
            a.rows(R.id.rv_tournaments) { it.text(R.id.tv_tournament_name) })
        // Each league title is followed by its matches as home | score or kick-off time | away |
        // badge. Coast Premier is in the strip but has no group here, so a league with no match
        // today gets no title row.
        assertEquals(listOf(
            "Harbor League",
            "Oasis City | 1 - 0 | Delta United | 67'",
            "Port Falcons | 21:00 | Nile Rovers | لم تبدأ",
            "Desert Cup",
            "Zagora FC | 17:00 | Atlas Town | لم تبدأ"
        ), a.matchesByLeague())
    }

    @Test
    fun tappingAMatchOpensItsDetails() {
        val matches = openMatches()
        // Position 1 is the first match, because position 0 is the Harbor League title row.
        matches.row(R.id.rv_matches_grouped, 1).performClick()
        val a = Robolectric.buildActivity(MatchDetailsActivity::class.java, nextStarted(matches)).setup().get()
        // The details fill their team names after loading, so the test waits for the home name
        // before comparing.
        waitFor { a.text(R.id.tv_home_name).isNotEmpty() }
        assertEquals(listOf("Oasis City", "1 - 0", "Delta United"),
            listOf(a.text(R.id.tv_home_name), a.text(R.id.tv_match_score), a.text(R.id.tv_away_name)))
    }

    @Test
    fun theYesterdayTabShowsYesterdaysResults() {
        val a = openMatches()
        a.findViewById<View>(R.id.btn_date_yesterday).performClick()
        // Coast Premier has no group today, so seeing it tells the test that yesterday's list has
        // replaced today's.
        waitFor { a.matchesByLeague().contains("Coast Premier") }
        assertEquals("مباريات أمس", a.text(R.id.tv_page_title))
        assertEquals(listOf(
            "Harbor League",
            "Nile Rovers | 2 - 0 | Port Falcons | انتهت",
            "Delta United | 0 - 2 | Oasis City | انتهت",
            "Desert Cup",
            "Sahara Stars | 2 - 2 | Sinai Eagles | انتهت",
            "Red Sea FC | 1 - 1 | Dune Athletic | انتهت",
            "Coast Premier",
            "Olive Town | 1 - 1 | Cedar SC | انتهت"
        ), a.matchesByLeague())
    }

    @Test
    fun aTournamentShowsItsRoundsAndStandings() {
        val a = openTournament("Coast Premier")
        assertEquals("Coast Premier", a.text(R.id.tv_tournament_name))
        // Tournament rows use their own ids: a round title, or home | score | away | time or
        // status. A match not yet played shows a dash as its score.
        assertEquals(listOf(
            "الجولة 1",
            "Olive Town | 1 - 1 | Cedar SC | انتهت",
            "Amber Bay | — | Lighthouse FC | 15:00"
        ), a.rows(R.id.rv_matches) { row ->
            row.findViewById<TextView>(R.id.tv_round_title)?.text?.toString()
                ?: listOf(R.id.tv_home_name, R.id.tv_score, R.id.tv_away_name, R.id.tv_time_status)
                    .joinToString(" | ") { row.text(it) }
        })
        // Columns are rank, name, played, won, drawn, lost, goal difference and points. The 1-1
        // draw gives both sides one point and zero difference, and the tie is split by name, so
        // Cedar SC comes before Olive Town.
        assertEquals(listOf(
            "1 Cedar SC 1 0 1 0 0 1",
            "2 Olive Town 1 0 1 0 0 1",
            "3 Amber Bay 0 0 0 0 0 0",
            "4 Lighthouse FC 0 0 0 0 0 0"
        ), a.showStandings())
    }

    /** Only finished matches count: the live match and the ones not started add nothing. */
    @Test
    fun standingsAreComputedFromFinishedResults() {
        // Three points per win and one per draw: Nile Rovers' 2 wins and 1 draw give 7, and Oasis
        // City's 1 win and 2 draws give 5.
        assertEquals(listOf(
            "1 Nile Rovers 3 2 1 0 3 7",
            "2 Oasis City 3 1 2 0 2 5",
            "3 Port Falcons 3 1 1 1 0 4",
            "4 Delta United 3 0 0 3 -5 0"
        ), openTournament("Harbor League").showStandings())
    }

    /** Points first, then goal difference, then name; results after extra time and penalties count. */
    @Test
    fun standingsAreOrderedByPointsGoalDifferenceThenName() {
        // Sahara Stars and Sinai Eagles tie on 4 points and split on goal difference, 3 against 1.
        // Red Sea FC and Dune Athletic tie on 1 and split -1 against -3. The two teams with no
        // result fall back to name order.
        assertEquals(listOf(
            "1 Sahara Stars 2 1 1 0 3 4",
            "2 Sinai Eagles 2 1 1 0 1 4",
            "3 Red Sea FC 2 0 1 1 -1 1",
            "4 Dune Athletic 2 0 1 1 -3 1",
            "5 Atlas Town 0 0 0 0 0 0",
            "6 Zagora FC 0 0 0 0 0 0"
        ), openTournament("Desert Cup").showStandings())
    }
}
