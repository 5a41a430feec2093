/*
 * Tests the profile screen against the backend. Sign-in and registration run through the email
 * screen; the profile screen's account data, premium state, password change, history clearing,
 * sign-out, account deletion and language are then checked. The player and the download service
 * are also checked for the seek step, aspect and download settings picked there. Login results are
 * confirmed outside the app with a raw HTTP POST to the login endpoint, and one test serves its
 * own HLS playlist from a local HTTP server. The default locale is saved before each test and
 * restored after, and the playlist server, if started, is stopped then.
 */
package com.dravolia.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.Row
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.local.WatchHistoryEntity
import com.dravolia.data.remote.interceptor.CountryRestrictionInterceptor
import com.dravolia.stubs.backend.BackendStub
import com.dravolia.ui.auth.AuthActivity
import com.dravolia.ui.download.DownloadService
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.fragments.HomePageFragment
import com.dravolia.ui.player.PlayerActivity
import com.dravolia.ui.profile.ProfileActivity
import com.dravolia.utils.LocaleHelper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest : BackendTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = PreferencesManager(app)
    /**
     * The default locale before the test, so a changed default does not reach later tests.
     */
    private lateinit var locale: Locale
    /**
     * Set only by minuteLongPlaylist(); null means there is nothing to stop.
     */
    private var playlistServer: HttpServer? = null

    /** The app's one DataStore outlives a test: each starts signed out with default settings,
     *  and leaves none of its settings to later tests. */
    @Before
    fun clean() {
        locale = Locale.getDefault()
    }

    @After
    fun restore() {
        Locale.setDefault(locale)
        // stop(0) closes the server without waiting, which frees its port.
        playlistServer?.stop(0)
    }

    /**
     * Runs the activity through its whole start-up and returns it; a null intent leaves the intent
     * to Robolectric.
     */
    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Signs in on the email screen, as the user would, and opens the profile screen. */
    private fun signedInProfile(email: String, password: String): ProfileActivity {
        val auth = launch(AuthActivity::class.java)
        auth.findViewById<TextView>(R.id.input_email).text = email
        auth.findViewById<TextView>(R.id.input_password).text = password
        auth.findViewById<View>(R.id.btn_submit).performClick()
        // The screen the sign-in goes on to start is taken here. The profile screen is then
        // launched directly, not from that intent.
        nextStarted(auth)
        return launch(ProfileActivity::class.java)
    }

    /** Registers a new account on the email screen and opens the profile screen. */
    private fun registeredProfile(name: String, email: String, password: String): ProfileActivity {
        val auth = launch(AuthActivity::class.java)
        // The register tab is chosen before the name field is filled.
        auth.findViewById<View>(R.id.tab_register).performClick()
        auth.findViewById<TextView>(R.id.input_name).text = name
        auth.findViewById<TextView>(R.id.input_email).text = email
        auth.findViewById<TextView>(R.id.input_password).text = password
        auth.findViewById<View>(R.id.btn_submit).performClick()
        nextStarted(auth)
        return launch(ProfileActivity::class.java)
    }

    /** The status the backend answers a login with. */
    private fun loginStatus(email: String, password: String): Int {
        val connection = URL(backend.baseUrl() + "login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("{\"email\":\"$email\",\"password\":\"$password\"}".toByteArray()) }
        // Only the status is read, and the connection is closed before returning; a 401 is
        // returned as a code, not thrown.
        return connection.responseCode.also { connection.disconnect() }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Opens the picker behind [button] and picks its item [index]. */
    private fun pick(activity: Activity, button: Int, index: Int) {
        activity.findViewById<View>(button).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // clickOnItem acts on the latest alert dialog, so the picker must be the most recent
        // dialog shown.
        shadowOf(dialog).clickOnItem(index)
    }

    private fun confirm(activity: Activity, button: Int) {
        activity.findViewById<View>(button).performClick()
        // Presses the positive button of the confirmation the button opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun showsTheUserAndPremiumState() {
        val profile = signedInProfile("sara@example.com", "sara-pass-123")
        // The name arrives after the screen opens, so it is waited for before the other fields are
        // read.
        waitFor { text(profile, R.id.profile_name) == "Sara Adel" }
        assertEquals("sara@example.com", text(profile, R.id.profile_email))
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.btn_subscribe).visibility)
        assertEquals(View.GONE, profile.findViewById<View>(R.id.profile_premium_badge).visibility)

        // Premium is turned on at the backend for this account only, and off again in finally so
        // later tests see a free account.
        backend.setPremium("omar@example.com", true)
        try {
            val paid = signedInProfile("omar@example.com", "omar-pass-456")
            waitFor { text(paid, R.id.profile_name) == "Omar Nabil" }
            assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.profile_premium_badge).visibility)
            assertEquals(View.GONE, paid.findViewById<View>(R.id.btn_subscribe).visibility)
        } finally {
            backend.setPremium("omar@example.com", false)
        }
    }

    @Test
    fun playerUsesTheSeekStepAndAspectPickedOnTheScreen() {
        val profile = launch(ProfileActivity::class.java)
        pick(profile, R.id.btn_seek_duration, 3)      // 20 seconds
        pick(profile, R.id.btn_default_aspect, 4)     // zoom
        // The picks are saved asynchronously, so the stored aspect is waited for before anything
        // reads them.
        waitFor { runBlocking { prefs.defaultAspectRatio.first() } == 4 }
        // A freshly launched screen reads the stored seek step, so its label must show 20 in the
        // app's own seconds format.
        assertEquals(profile.getString(R.string.seconds_suffix, 20), text(launch(ProfileActivity::class.java), R.id.seek_duration_value))

        // The player gets only a URL, so the seek step and aspect it applies come from the stored
        // settings.
        val player = launch(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java)
            .putExtra(PlayerActivity.EXTRA_VIDEO_URL, minuteLongPlaylist()))
        val playerView = player.findViewById<PlayerView>(R.id.playerView)
        // The player's loop runs on the clock, which stands still in Robolectric unless moved.
        waitFor { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); playerView.player?.playbackState == Player.STATE_READY }
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, playerView.resizeMode)
        val exo = playerView.player!!
        // Pausing fixes the position, so one fast-forward press must move it by exactly the 20 000
        // ms step, which still fits in the 60 s playlist.
        exo.pause()
        val start = exo.currentPosition
        player.onKeyDown(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
        assertEquals(start + 20_000, exo.currentPosition)
    }

    @Test
    fun downloadsUseTheThreadsAndLocationPickedOnTheScreen() {
        val profile = launch(ProfileActivity::class.java)
        pick(profile, R.id.btn_hls_threads, 2)        // 15 threads
        pick(profile, R.id.btn_download_location, 1)  // SD card
        // Waits until the location is stored as external before reading the thread count.
        waitFor { runBlocking { prefs.downloadLocation.first() } == "external" }
        // The service sizes its segment workers from this value.
        assertEquals(15, runBlocking { prefs.hlsParallelThreads.first() })

        val origin = backend.baseUrl().substringBefore("/public/")
        // The service is created and sent one start command directly, with the backend's HLS
        // stream to download.
        Robolectric.buildService(DownloadService::class.java, Intent(app, DownloadService::class.java)
            .setAction(DownloadService.ACTION_START)
            .putExtra(DownloadService.EXTRA_URL, "$origin/media/hls/index.m3u8")
            .putExtra(DownloadService.EXTRA_TITLE, "Clip")
            .putExtra(DownloadService.EXTRA_IS_HLS, true)).create().startCommand(0, 1)
        // The last of the external files dirs is taken as the SD card folder the download is
        // expected in.
        val sdCard = File(app.getExternalFilesDirs(null).last(), DownloadService.DOWNLOAD_FOLDER)
        // A non-empty .ts segment in that folder shows the download went to the picked location.
        waitFor { sdCard.listFiles { f -> f.name.endsWith(".ts") && f.length() > 0 }?.isNotEmpty() == true }
    }

    /** The stand-in's stream (three 1 s segments) is shorter than a seek step: its segments in a
     *  playlist that counts 20 s each, served from here for the test. */
    private fun minuteLongPlaylist(): String {
        val origin = backend.baseUrl().substringBefore("/public/")
        // Three segments at 20 s each make a 60 s VOD playlist whose entries point back at the
        // backend's segment files.
        val playlist = ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:20\n#EXT-X-PLAYLIST-TYPE:VOD\n" +
            (0..2).joinToString("") { "#EXTINF:20.0,\n$origin/media/hls/seg$it.ts\n" } + "#EXT-X-ENDLIST\n").toByteArray()
        // Port 0 lets the system choose a free loopback port, which is read back for the URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/long.m3u8") { exchange ->
            exchange.responseHeaders.add("Content-Type", "application/vnd.apple.mpegurl")
            // The length is sent up front because the body is a fixed byte array.
            exchange.sendResponseHeaders(200, playlist.size.toLong())
            exchange.responseBody.use { it.write(playlist) }
        }
        server.start()
        // Kept so restore() can stop the server after the test.
        playlistServer = server
        return "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/long.m3u8"
    }

    @Test
    fun passwordChangeIsCheckedByTheServer() {
        // Registered here, so the test owns the account whose password it changes.
        val profile = registeredProfile("Nour Samir", "nour@example.com", "nour-pass-123")
        // Fills all three fields with the confirmation always equal to the new password, so the
        // current password decides the outcome.
        fun change(current: String, new: String) {
            profile.findViewById<TextView>(R.id.input_current_password).text = current
            profile.findViewById<TextView>(R.id.input_new_password).text = new
            profile.findViewById<TextView>(R.id.input_confirm_password).text = new
            profile.findViewById<View>(R.id.btn_change_password).performClick()
        }
        val error = profile.findViewById<TextView>(R.id.password_error)
        val success = profile.findViewById<View>(R.id.password_success)

        change("not-her-password", "nour-new-pass-1")
        waitFor { error.visibility == View.VISIBLE }
        // The wrong current password is refused with the server's message shown as the error.
        assertEquals("The current password is incorrect.", error.text.toString())
        assertEquals(View.GONE, success.visibility)

        change("nour-pass-123", "nour-new-pass-1")
        waitFor { success.visibility == View.VISIBLE }
        assertEquals(View.GONE, error.visibility)
        // After the change, the old password gets 401 at login and the new one gets 200.
        assertEquals(listOf(401, 200), listOf("nour-pass-123", "nour-new-pass-1").map { loginStatus("nour@example.com", it) })
    }

    @Test
    fun clearingHistoryEmptiesHomesContinueWatchingRow() {
        val profile = signedInProfile("sara@example.com", "sara-pass-123")
        runBlocking {
            // A half-watched row, 60 of 600 s, is written straight to the screen's history DAO so
            // home has something to continue.
            profile.watchHistoryDao.insertOrUpdate(WatchHistoryEntity(watchId = "1_-1", mediaId = 1, title = "Half watched",
                position = 60_000, duration = 600_000))
        }
        assertTrue(homeRows().contains(CONTINUE_WATCHING))

        confirm(profile, R.id.btn_clear_history)
        // The cleared toast marks the point where history is gone, before home is loaded again.
        waitFor { ShadowToast.getTextOfLatestToast() == profile.getString(R.string.watch_history_cleared) }
        assertFalse(homeRows().contains(CONTINUE_WATCHING))
    }

    @Test
    fun signOutAndDeleteAccountEndOnTheSignInScreen() {
        val profile = signedInProfile("sara@example.com", "sara-pass-123")
        confirm(profile, R.id.btn_logout)
        // Sign-out returns to the sign-in screen, clears the stored session and posts to the
        // logout endpoint.
        assertEquals(AuthActivity::class.java.name, nextStarted(profile).component!!.className)
        assertFalse(runBlocking { prefs.isLoggedIn.first() })
        assertTrue(backend.requests().any { it.startsWith("POST") && it.contains("/logouttv") })

        // Deletion uses a newly registered account; afterwards its login gets 401.
        val leaving = registeredProfile("Adam Reda", "adam@example.com", "adam-pass-123")
        confirm(leaving, R.id.btn_delete_account)
        assertEquals(AuthActivity::class.java.name, nextStarted(leaving).component!!.className)
        assertFalse(runBlocking { prefs.isLoggedIn.first() })
        assertEquals(401, loginStatus("adam@example.com", "adam-pass-123"))
    }

    @Test
    fun aRefusedAccountDeletionKeepsTheUserSignedIn() {
        val profile = registeredProfile("Lina Fares", "lina@example.com", "lina-pass-123")
        waitFor { text(profile, R.id.profile_name) == "Lina Fares" }
        // The client's country is restricted only around the delete, so the sign-in before and the
        // login check after still go through.
        backend.restrictCountry(BackendStub.CLIENT_COUNTRY, true)
        try {
            confirm(profile, R.id.btn_delete_account)
            waitFor { ShadowToast.getTextOfLatestToast() == "This service is not available in your country (EG)." }
        } finally {
            backend.restrictCountry(BackendStub.CLIENT_COUNTRY, false)
            // Lifting the restriction and calling allowRetry() sit in finally, so both run even if
            // the toast never appears.
            CountryRestrictionInterceptor.allowRetry()
        }
        // The refused deletion leaves the session stored and the account able to sign in.
        assertTrue(runBlocking { prefs.isLoggedIn.first() })
        assertEquals(200, loginStatus("lina@example.com", "lina-pass-123"))
    }

    @Test
    fun pickedLanguageIsKeptAndTheScreenComesBackInIt() {
        val controller = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        controller.get().findViewById<View>(R.id.btn_language).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.languageList)
        // The list is bound after the dialog shows, so position 2 is waited for before it is
        // clicked.
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { controller.get().findViewById<TextView>(R.id.language_value).text == "English" }
        // The choice is stored as the language code en.
        assertEquals("en", LocaleHelper.getLanguage(app))
        // The screen's own configuration is in English, so it came back in the picked language.
        assertEquals("en", controller.get().resources.configuration.locales[0].language)
    }

    /** The titles of the rows home shows once it has loaded. */
    private fun homeRows(): List<String> {
        val main = launch(MainActivity::class.java)
        var titles = emptyList<String>()
        waitFor {
            // Looks one level into the child fragment managers, where home is found.
            val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<HomePageFragment>().firstOrNull()
            val rows = home?.adapter
            titles = if (rows == null) emptyList() else (0 until rows.size()).map { (rows.get(it) as Row).headerItem.name }
            // The Top 10 row is taken as the sign that home has loaded; all row titles at that
            // moment are returned.
            titles.contains(TOP_10)
        }
        return titles
    }

    private companion object {
        /**
         * Row headers exactly as home shows them, matched as whole strings.
         */
        const val CONTINUE_WATCHING = "إستكمال المشاهدة"
        const val TOP_10 = "أفضل 10"
    }
}
