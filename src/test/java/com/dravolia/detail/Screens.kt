package com.dravolia.detail

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.BackendTest
import com.dravolia.ui.detail.DetailActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Screen actions and readings the detail and player tests share. */

fun openDetail(id: Int, type: String): ActivityController<DetailActivity> =
    Robolectric.buildActivity(
        DetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
            .putExtra("movie_id", id).putExtra("movie_type", type)
    ).setup()

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun Activity.shown(id: Int): Boolean = findViewById<View>(id).isShown

/** The texts of the views with [textId] in each laid-out row of the list [listId]. */
fun Activity.rowTexts(listId: Int, textId: Int): List<String> {
    val rv = findViewById<RecyclerView>(listId)
    return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(textId).text.toString() }
}

/** Clicks the laid-out row of the list [listId] whose view [textId] shows [text]. */
fun Activity.clickRow(listId: Int, textId: Int, text: String) {
    val rv = findViewById<RecyclerView>(listId)
    (0 until rv.childCount).map { rv.getChildAt(it) }
        .first { it.findViewById<TextView>(textId).text.toString() == text }
        .performClick()
}

/** Every shown text under [root], depth first. */
fun shownTexts(root: View): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** The first view under [root] that is a TextView showing exactly [text]. */
fun findText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Waits for the server picker, checks its choices and picks [choice]. */
fun BackendTest.pickServer(choice: String, expected: List<String> = listOf("HLS", "MP4")) {
    var dialog: AlertDialog? = null
    waitFor { dialog = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it.listView?.adapter != null }; dialog != null }
    val items = shadowOf(dialog).items.map { it.toString() }
    check(items == expected) { "server choices $items" }
    shadowOf(dialog).clickOnItem(items.indexOf(choice))
    ShadowAlertDialog.reset()
}

/** The activity [activity] started for a result, once it has. */
fun BackendTest.nextStartedForResult(activity: Activity): Intent {
    var next: Intent? = null
    waitFor { next = shadowOf(activity).nextStartedActivityForResult?.intent; next != null }
    return next!!
}

fun BackendTest.waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

/** Lets [ms] of the clock pass on the main looper in small steps, so the player's threads keep up. */
fun passTime(ms: Long) {
    repeat((ms / 100).toInt()) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** A watch-history row as the player stores it. */
fun history(mediaId: Int, episodeId: Int, position: Long, duration: Long, finished: Boolean = false) =
    com.dravolia.data.local.WatchHistoryEntity(
        watchId = "${mediaId}_$episodeId", mediaId = mediaId, episodeId = episodeId, title = "Title $mediaId",
        position = position, duration = duration, isFinished = finished
    )

/** Writes rows into the app's watch-history database file, as an earlier session would have. */
fun saveHistory(vararg rows: com.dravolia.data.local.WatchHistoryEntity) {
    val db = com.dravolia.di.AppModule.provideWatchHistoryDb(RuntimeEnvironment.getApplication())
    kotlinx.coroutines.runBlocking { rows.forEach { db.watchHistoryDao().insertOrUpdate(it) } }
    db.close()
}

/** The row the app's watch-history database holds under [watchId], if any. */
fun savedHistory(watchId: String): com.dravolia.data.local.WatchHistoryEntity? {
    val db = com.dravolia.di.AppModule.provideWatchHistoryDb(RuntimeEnvironment.getApplication())
    return kotlinx.coroutines.runBlocking { db.watchHistoryDao().getWatchHistory(watchId) }.also { db.close() }
}
