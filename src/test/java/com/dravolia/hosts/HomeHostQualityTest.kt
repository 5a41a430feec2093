/*
 * Checks that a host source can be played from the home page's continue-watching row through two
 * choice dialogs. A token and one watch-history entry are stored before the main activity is
 * built. The test finds the home page among the children of the top-level fragments, selects the
 * row by its header and clicks the first card. This shows three sources. Picking the third runs
 * the host lookup under the AndroidRetrofitPlatform shadow and shows a quality list, and picking
 * 720p must start PlayerActivity on that stream's URL.
 */
package com.dravolia.hosts

import android.app.AlertDialog
import android.os.Looper
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.room.Room
import com.dravolia.BackendTest
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.local.WatchHistoryDb
import com.dravolia.data.local.WatchHistoryEntity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.fragments.HomePageFragment
import com.dravolia.ui.player.PlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AndroidRetrofitPlatform::class])
class HomeHostQualityTest : BackendTest() {

    @Test
    fun continueWatchingHostSourceShowsQualitiesAndPlaysTheChosenOne() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            // Both stores are written before MainActivity is built, so the home page finds them on
            // its first load.
            PreferencesManager(app).saveToken("token")
            val db = Room.databaseBuilder(app, WatchHistoryDb::class.java, "watch_history.db").build()
            // A database named watch_history.db is built, given one entry through the DAO and
            // closed before the activity starts. The entry is 60 s into a 600 s movie with id 108.
            db.watchHistoryDao().insertOrUpdate(
                WatchHistoryEntity("108_-1", 108, title = "Orbit of Two", type = "movie", position = 60_000, duration = 600_000)
            )
            db.close()
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var home: HomePageFragment? = null
        var row = -1
        waitFor {
            // The home page is a child of one of the activity's fragments, so every top-level
            // fragment's children are searched. Both home and row are refreshed each round.
            home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<HomePageFragment>().firstOrNull()
            val rows = home?.adapter
            // row stays -1 until a ListRow with that header is present in the adapter.
            row = (0 until (rows?.size() ?: 0)).firstOrNull { (rows!!.get(it) as? ListRow)?.headerItem?.name == "إستكمال المشاهدة" } ?: -1
            row >= 0
        }
        // D-pad down to the row, then its first card.
        home!!.setSelectedPosition(row, false)
        waitFor { home!!.getRowViewHolder(row) != null }
        val holder = home!!.getRowViewHolder(row) as ListRowPresenter.ViewHolder
        holder.gridView.getChildAt(0).performClick()

        var servers: AlertDialog? = null
        // Waits for the latest dialog to be a showing AlertDialog with three entries.
        waitFor { servers = ShadowDialog.getLatestDialog() as? AlertDialog; servers?.isShowing == true && servers!!.listView.adapter.count == 3 }
        shadowOf(servers!!.listView).performItemClick(2)
        // Gives the host lookup 300 ms of main-looper time before the next dialog is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        var qualities: AlertDialog? = null
        // qualities !== servers stops the sources dialog from being taken for the quality list.
        waitFor { qualities = ShadowDialog.getLatestDialog() as? AlertDialog; qualities !== servers && qualities?.listView?.adapter?.count == 2 }
        // The labels are compared exactly as the adapter holds them, with the auto entry shown as
        // "1Auto".
        assertEquals(listOf("1Auto", "720p"), (0 until 2).map { qualities!!.listView.adapter.getItem(it) })
        shadowOf(qualities!!.listView).performItemClick(1)

        val next = nextStarted(main)
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        // The origin is the base URL cut before "/public/api/". The chosen 720p entry must play
        // origin + "/media/hls/index.m3u8".
        val origin = backend.baseUrl().substringBefore("/public/api/")
        assertEquals("$origin/media/hls/index.m3u8", next.getStringExtra("video_url"))
    }
}
