/*
 * Checks the ad request the player makes before a movie, which depends on the account. The app is
 * first started from its splash screen so its settings are loaded. A movie is then played, and the
 * backend's logged requests and tracking hits since a recorded count are compared. A non-premium
 * user fetches the VAST config and one error hit follows; a premium user signed in beforehand
 * makes no VAST request and no hit. Closing the player while the config request is held must leave
 * no player and fetch no media.
 */
package com.dravolia.player

import android.content.Intent
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.repository.AuthRepository
import com.dravolia.detail.passTime
import com.dravolia.di.AppModule
import com.dravolia.ui.player.PlayerActivity
import com.dravolia.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The VAST path before a movie: the settings the app loads at start name the stand-in's VAST
 * config; the IMA stand-in loads no ad and reports no fill, which the player reports back.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerAdsTest : BackendTest() {

    private val app get() = RuntimeEnvironment.getApplication()


    /** The app starts as it does on the device and loads its settings. */
    private fun startApp() {
        // Setting up the splash screen runs the app's start; the screen it goes on to start is
        // taken but not opened.
        nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    }

    /** Plays the stand-in's movie stream until the content is playing; the requests it made. */
    private fun playMovie(): List<String> {
        // The request count is recorded first, so drop(before) returns only the requests made by
        // this playback.
        val before = backend.requests().size
        // The stream sits on the backend's origin, outside its API path, so the base URL is cut
        // before /public/api/.
        val origin = backend.baseUrl().substringBefore("/public/api/")
        val c = Robolectric.buildActivity(
            PlayerActivity::class.java,
            Intent(app, PlayerActivity::class.java)
                .putExtra("video_url", "$origin/media/hls/index.m3u8")
                .putExtra("video_title", "The Last Harbor")
                .putExtra("media_id", 101)
                .putExtra("media_type", "movie")
        ).setup()
        var p: Player? = null
        // The player is attached after setup, so the view is polled until it has one.
        waitFor { p = c.get().findViewById<PlayerView>(R.id.playerView).player; p != null }
        // Time is moved on 100 ms per check so playback can reach ready and playing.
        waitFor { passTime(100); p!!.playbackState == Player.STATE_READY && p!!.isPlaying }
        // A further 300 ms lets the requests started by playback go out before the activity is
        // torn down.
        passTime(300)
        c.pause().stop().destroy()
        return backend.requests().drop(before)
    }

    @Test
    fun nonPremiumUserGetsTheVastConfigAndItsNoFillIsReported() {
        startApp()
        // Counted before playback, so only hits from this run are looked at.
        val hitsBefore = backend.trackingHits().size
        val requests = playMovie()
        assertTrue("GET /public/api/vast/config" in requests)
        assertTrue("GET /media/hls/index.m3u8" in requests)
        waitFor { backend.trackingHits().size > hitsBefore }
        // single() fails the test unless exactly one new hit arrived.
        val hit = backend.trackingHits().drop(hitsBefore).single()
        assertEquals("error", hit.event)
        // The hit's body is checked as raw text for the tag path and the country as a JSON field.
        assertTrue(hit.body.contains("vast/tag"))
        assertTrue(hit.body.contains("\"country\":\"EG\""))
    }

    @Test
    fun leavingWhileTheAdConfigLoadsLeavesNoPlayerBehind() {
        startApp()
        val before = backend.requests().size
        // Holding the config request leaves it unanswered, so the activity is destroyed while the
        // player still waits for it.
        backend.holdApi("vast/config")
        val c = Robolectric.buildActivity(
            PlayerActivity::class.java,
            Intent(app, PlayerActivity::class.java).putExtra("video_url", backend.baseUrl().substringBefore("/public/api/") + "/media/hls/index.m3u8")
        ).setup()
        // Leaves only once the held request has reached the backend.
        waitFor { "GET /public/api/vast/config" in backend.requests().drop(before) }
        c.pause().stop().destroy()
        // Releasing after destroy lets the late answer arrive. Another 3 s then give any playback
        // started by it the chance to show up as a player or a /media/ request.
        backend.releaseApi("vast/config")
        passTime(3000)
        assertNull(c.get().findViewById<PlayerView>(R.id.playerView).player)
        assertFalse(backend.requests().drop(before).any { it.contains("/media/") })
    }

    @Test
    fun premiumUserGetsNoAdRequestAtAll() {
        // Premium is set at the backend for this account only; finally turns it off again, so
        // later tests see a free account.
        backend.setPremium("sara@example.com", true)
        try {
            startApp()
            // Signs in through the app's own API client and preferences rather than through the
            // sign-in screen.
            val auth = AuthRepository(
                AppModule.provideApiService(AppModule.provideRetrofit(AppModule.provideOkHttp(app))),
                PreferencesManager(app)
            )
            assertTrue(runBlocking { auth.loginWithEmail("sara@example.com", "sara-pass-123") }.isSuccess)
            val hitsBefore = backend.trackingHits().size
            val requests = playMovie()
            assertTrue("GET /media/hls/index.m3u8" in requests)
            // No /vast/ path at all may appear among this playback's requests.
            assertFalse(requests.any { it.contains("/vast/") })
            assertEquals(hitsBefore, backend.trackingHits().size)
        } finally {
            backend.setPremium("sara@example.com", false)
        }
    }
}
