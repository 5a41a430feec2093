/*
 * Plays a movie from a host source on the details screen. openOrbitOfTwoServers() opens details
 * for id 108, waits for the title and presses Play, which lists three sources. Picking the third,
 * labelled "Host", starts the host lookup. The first test expects PlayerActivity on the master
 * playlist URL. The second cancels the progress dialog during the lookup and expects nothing to
 * start, even after the lookup's last request has been answered.
 */
package com.dravolia.hosts

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.player.PlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AndroidRetrofitPlatform::class])
class SupportedHostPlayTest : BackendTest() {

    @Test
    fun hostSourceOnDetailsResolvesAndPlays() {
        val detail = openOrbitOfTwoServers()
        val servers = ShadowDialog.getLatestDialog() as AlertDialog
        // The host entry is last, at index 2.
        assertEquals(3, servers.listView.adapter.count)
        assertEquals("Host", servers.listView.adapter.getItem(2))
        shadowOf(servers.listView).performItemClick(2)

        // Gives the lookup 500 ms of main-looper time so it can finish and start the player before
        // the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val next = nextStarted(detail)
        assertEquals(PlayerActivity::class.java.name, next.component!!.className)
        val origin = backend.baseUrl().substringBefore("/public/api/")
        assertEquals("$origin/hosts/framedplayer/hls/master.m3u8", next.getStringExtra("video_url"))
    }

    @Test
    fun cancellingTheHostLookupPlaysNothing() {
        val detail = openOrbitOfTwoServers()
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        var wait: ProgressDialog? = null
        // Only a showing ProgressDialog counts, so a dialog already dismissed is not taken.
        waitFor { wait = (ShadowDialog.getLatestDialog() as? ProgressDialog)?.takeIf { it.isShowing }; wait != null }
        // The negative button cancels while the lookup's requests may still be running.
        wait!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The lookup ends with the host's player page; its answer then reaches the screen.
        waitFor { backend.requests().any { it.endsWith("/embed") } }
        // Twenty rounds of idling with short sleeps let late answers reach the main thread before
        // the test checks that none of them started the player.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertNull(shadowOf(detail).nextStartedActivity)
    }

    /** Opens "Orbit of Two"'s details and presses Play, which lists its three sources. */
    private fun openOrbitOfTwoServers(): DetailActivity {
        // The intent carries only the id and type extras that the details screen reads.
        val intent = Intent(Intent.ACTION_VIEW).putExtra("movie_id", 108).putExtra("movie_type", "movie")
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        waitFor { detail.findViewById<android.widget.TextView>(R.id.detail_title).text.toString() == "Orbit of Two" }
        detail.findViewById<View>(R.id.btn_play).performClick()
        return detail
    }
}
