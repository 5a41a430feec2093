/*
 * Runs two real downloads through DownloadService against the stub backend, then checks the
 * downloads page that shows the same DAO's rows. The download() helper starts each download as a
 * caller would, and runs the service on the captured intent until it stops itself, so both rows
 * exist before the page opens. The test reads titles from the page's RecyclerView, deletes the
 * plain-file download with its row button, and checks that its row and file are gone while the
 * stream's file remains. Last, it replays the play intent into PlayerActivity and waits for the
 * player to become ready.
 */
package com.dravolia.download

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.local.DownloadEntity
import com.dravolia.stubs.backend.BackendStub
import com.dravolia.ui.download.DownloadService
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.fragments.DownloadsPageFragment
import com.dravolia.ui.player.PlayerActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The downloads page lists what DownloadService fetched, deletes a download with its file and plays one. */
@RunWith(RobolectricTestRunner::class)
class DownloadsPageFragmentTest : BackendTest() {

    /**
     * The start call and shadowOf(app) both use this application, so the service intent read back
     * from the shadow is the one startDownload sent.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun pageListsTheDownloadsAndDeletesOne() {
        val service = download("clip.mp4", "Clip", isHls = false)
        download("hls/index.m3u8", "Stream", isHls = true)
        val dao = service.downloadDao
        // Takes only the first value of the DAO's flow, a snapshot of every row. It is called
        // again on each use, so it sees later deletes.
        fun rows(): List<DownloadEntity> = runBlocking { dao.getAllDownloads().first() }
        // Waits for both rows to reach status "completed". The file checks below read filePath
        // from these finished rows.
        waitFor { rows().size == 2 && rows().all { it.status == "completed" } }
        val clip = rows().single { it.title == "Clip" }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = DownloadsPageFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()
        fun shownTitles(): List<String> {
            // Runs 50 ms of main-looper work before reading children, so the list the adapter was
            // last given is laid out. Each waitFor round sees fresh state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val list = listIn(page.requireView())!!
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.dl_title).text.toString() }
        }
        waitFor { shownTitles() == listOf("Stream", "Clip") }
        // The empty title's parent is the container the page hides while any row is listed.
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.empty_title).let { it.parent as View }.visibility)

        val list = listIn(page.requireView())!!
        val clipRow = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.dl_title).text == "Clip" }
        assertTrue(clipRow.findViewById<TextView>(R.id.dl_status).text.startsWith("Completed"))
        clipRow.findViewById<View>(R.id.dl_btn_delete).performClick()

        waitFor { shownTitles() == listOf("Stream") }
        assertEquals(listOf("Stream"), rows().map { it.title })
        // clip was captured before the click, so its path still names the file, and this checks
        // the disk rather than the table.
        assertFalse(File(clip.filePath!!).exists())
        val stream = rows().single()
        assertTrue(File(stream.filePath!!).exists())

        // The finished stream plays from its file.
        list.getChildAt(0).findViewById<View>(R.id.dl_btn_play).performClick()
        // The play click's intent is recorded on the activity's shadow rather than started for
        // real.
        val play = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, play.component!!.className)
        assertEquals(Uri.fromFile(File(stream.filePath!!)).toString(), play.getStringExtra(PlayerActivity.EXTRA_VIDEO_URL))
        // The intent is replayed into a built PlayerActivity. The main looper is then idled in 50
        // ms steps until its PlayerView's player reports STATE_READY.
        val playerView = Robolectric.buildActivity(PlayerActivity::class.java, play).setup().get().findViewById<PlayerView>(R.id.playerView)
        waitFor { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); playerView.player?.playbackState == Player.STATE_READY }
    }

    /** Starts a download as a caller does and runs the service on the intent it sent. */
    private fun download(name: String, title: String, isHls: Boolean): DownloadService {
        // Media sits on the backend's origin: the base URL is cut before API_PATH and "/media/"
        // plus the name is added. For "clip.mp4" this gives origin + "/media/clip.mp4".
        val url = backend.baseUrl().substringBefore(BackendStub.API_PATH) + "/media/" + name
        // Only the URL, the title and isHls differ between the two calls. The 7 and the nulls are
        // the same each time.
        DownloadService.startDownload(app, url, title, null, 7, null, null, isHls)
        // Under Robolectric, startDownload only records the service intent. That intent is taken
        // from the shadow and fed to a service built here, with start id 1.
        val service = Robolectric.buildService(DownloadService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        // The download counts as finished once the service stops itself. The caller's later waits
        // depend on this.
        waitFor { shadowOf(service).isStoppedBySelf }
        return service
    }

    /**
     * A depth-first search returns the first RecyclerView in the tree, or null if there is none.
     * Callers turn the null into an exception with !!.
     */
    private fun listIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { listIn(view.getChildAt(it)) }
        else -> null
    }
}
