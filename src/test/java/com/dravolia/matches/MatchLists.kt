package com.dravolia.matches

import android.app.Activity
import android.view.View
import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.ui.matches.KouraMatchesActivity
import org.robolectric.Robolectric

/** The match list screens as a user reads them. */

fun BackendTest.openMatches(): KouraMatchesActivity {
    val a = Robolectric.buildActivity(KouraMatchesActivity::class.java).setup().get()
    waitFor { a.count(R.id.rv_tournaments) > 0 && a.count(R.id.rv_matches_grouped) > 0 }
    return a
}

fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.count(listId: Int): Int = findViewById<RecyclerView>(listId).adapter?.itemCount ?: 0

/** The row at [position] of the list [listId], scrolled into view. */
fun Activity.row(listId: Int, position: Int): View {
    val rv = findViewById<RecyclerView>(listId)
    rv.scrollToPosition(position)
    rv.measure(MeasureSpec.makeMeasureSpec(rv.width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(rv.height, MeasureSpec.EXACTLY))
    rv.layout(rv.left, rv.top, rv.right, rv.bottom)
    return rv.findViewHolderForAdapterPosition(position)!!.itemView
}

/** What [read] gives for every row of the list [listId], top to bottom, each read as it is
 *  scrolled into view (rows are recycled). */
fun <T> Activity.rows(listId: Int, read: (View) -> T): List<T> = (0 until count(listId)).map { read(row(listId, it)) }

/** The grouped list as read: a league's title, or "home | score or time | away | badge". */
fun Activity.matchesByLeague(): List<String> = rows(R.id.rv_matches_grouped) { row ->
    row.findViewById<TextView>(R.id.tv_league_title)?.text?.toString()
        ?: listOf(R.id.tv_home_team_name, R.id.tv_match_score, R.id.tv_away_team_name, R.id.tv_match_status_badge)
            .joinToString(" | ") { row.text(it) }
}

/** The standings table as read: "rank name played won drawn lost goal-difference points". */
fun Activity.standings(): List<String> = rows(R.id.rv_standings) { row ->
    listOf(R.id.tv_rank, R.id.tv_team_name, R.id.tv_played, R.id.tv_won, R.id.tv_drawn, R.id.tv_lost,
        R.id.tv_gd, R.id.tv_points).joinToString(" ") { row.text(it) }
}
