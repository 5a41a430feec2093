/*
 * Signs in through each route the app offers, against the test backend. It checks the outcome
 * through the main screen's sidebar and the saved preferences. The routes are a TV code linked on
 * the site, email and password, registration, and a Google result. It also checks four more
 * things: a wrong password shows the server's message and saves no login, a blank email sends no
 * login request, the password never reaches OkHttp's log, and logging out from the profile dialog
 * returns the sidebar to signed out.
 */
package com.dravolia.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.ui.auth.AuthActivity
import com.dravolia.ui.auth.LoginActivity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.splash.SplashActivity
import java.util.concurrent.TimeUnit
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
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

@RunWith(RobolectricTestRunner::class)
class SignInTest : BackendTest() {

    /**
     * A getter, so each read builds a new PreferencesManager over the application. What it reads
     * lives in the app's shared store, which BackendTest clears before each test.
     */
    private val prefs get() = PreferencesManager(RuntimeEnvironment.getApplication())

    /** The app's one DataStore outlives a test: each starts signed out and leaves nothing behind. */

    private fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Opens the main screen [intent] names and waits for its sidebar. */
    private fun openMain(intent: Intent): MainActivity {
        // Fails at once if the previous screen started anything other than the main screen.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = launch(MainActivity::class.java, intent)
        // The sidebar's login item only exists once the main screen has built its layout, so every
        // sidebar check waits for it first.
        waitFor { main.findViewById<View>(R.id.nav_login) != null }
        return main
    }

    private fun assertSidebar(main: MainActivity, signedIn: Boolean) {
        // The login item is polled until it matches the expected state. Then the avatar and the
        // favourites item must be visible exactly when signed in.
        waitFor { main.findViewById<View>(R.id.nav_login).visibility == if (signedIn) View.GONE else View.VISIBLE }
        assertEquals(signedIn, main.findViewById<View>(R.id.nav_user_avatar).visibility == View.VISIBLE)
        assertEquals(signedIn, main.findViewById<View>(R.id.nav_favorites).visibility == View.VISIBLE)
    }

    @Test
    fun tvCodeLinkedOnTheSiteSignsInAndOpensMain() {
        val login = launch(LoginActivity::class.java, nextStarted(launch(SplashActivity::class.java)))
        val code = login.findViewById<TextView>(R.id.tvCode)
        // Six characters means the code has arrived and is on screen.
        waitFor { code.text.length == 6 }
        val codeUrl = login.findViewById<TextView>(R.id.tvCodeUrl)
        assertEquals(View.VISIBLE, codeUrl.visibility)
        // The activation address must be the backend's base URL followed by activate.
        assertEquals(backend.baseUrl() + "activate", codeUrl.text.toString())
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.btnSkip).visibility)

        // Throws unless the backend issued the code the screen shows.
        backend.linkTvCode(code.text.toString(), "sara@example.com")
        // The screen asks the server every 3 s; Robolectric's clock moves only when told to.
        var next: Intent? = null
        // Each pass moves the looper clock 200 ms, so the 3 s poll runs about every 15 passes
        // until the linked code is seen.
        waitFor { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); next = shadowOf(login).nextStartedActivity; next != null }
        val main = openMain(next!!)

        assertSidebar(main, signedIn = true)
        // The stored name must be the one the backend holds for the linked account.
        assertEquals("Sara Adel", runBlocking { prefs.userName.first() })
    }

    private fun type(activity: Activity, id: Int, text: String) {
        // Sets the field's text directly; the activity reads the fields when submit is clicked.
        activity.findViewById<TextView>(id).text = text
    }

    private fun submit(auth: AuthActivity, email: String, password: String) {
        type(auth, R.id.input_email, email)
        type(auth, R.id.input_password, password)
        auth.findViewById<View>(R.id.btn_submit).performClick()
    }

    private fun errorShown(auth: AuthActivity): String {
        val error = auth.findViewById<TextView>(R.id.auth_error)
        // The error appears only after the check or the server's answer, so this waits for it to
        // become visible.
        waitFor { error.visibility == View.VISIBLE }
        return error.text.toString()
    }

    @Test
    fun emailSignInOpensMainSignedIn() {
        val auth = launch(AuthActivity::class.java)
        submit(auth, "omar@example.com", "omar-pass-456")
        assertSidebar(openMain(nextStarted(auth)), signedIn = true)
        assertEquals("omar@example.com", runBlocking { prefs.userEmail.first() })
    }

    @Test
    fun emailSignInWritesNoPasswordToTheLog() {
        // Off a device, OkHttp's logging interceptor writes through java.util.logging.
        val logged = mutableListOf<String>()
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        // Collects every message OkHttp logs; additions are synchronized because OkHttp may log
        // from its own threads.
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { synchronized(logged) { logged += record.message } }
            override fun flush() {}
            override fun close() {}
        }
        okHttpLog.addHandler(handler)
        try {
            val auth = launch(AuthActivity::class.java)
            submit(auth, "omar@example.com", "omar-pass-456")
            // Waiting for the next screen to start means the sign-in request has completed before
            // the handler is removed.
            nextStarted(auth)
        } finally {
            // Removed in finally, so a failure does not leave the handler attached for later tests
            // in the same JVM.
            okHttpLog.removeHandler(handler)
        }
        assertTrue(synchronized(logged) { logged.none { "omar-pass-456" in it } })
    }

    @Test
    fun registerCreatesTheAccountAndSignsIn() {
        val auth = launch(AuthActivity::class.java)
        auth.findViewById<View>(R.id.tab_register).performClick()
        type(auth, R.id.input_name, "Lina Fawzi")
        submit(auth, "lina@example.com", "lina-pass-789")
        assertSidebar(openMain(nextStarted(auth)), signedIn = true)
        assertEquals("Lina Fawzi", runBlocking { prefs.userName.first() })
    }

    @Test
    fun googleAccountSignsIn() {
        val auth = launch(AuthActivity::class.java)
        auth.findViewById<View>(R.id.btn_google).performClick()
        val signIn = nextStarted(auth)
        // Delivers a result as if the account chooser returned; the server auth code it carries
        // decides which account the check below expects.
        shadowOf(auth).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("serverAuthCode", "google-code-sara"))
        assertSidebar(openMain(nextStarted(auth)), signedIn = true)
        assertEquals("sara@example.com", runBlocking { prefs.userEmail.first() })
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        val auth = launch(AuthActivity::class.java)
        submit(auth, "sara@example.com", "not-her-password")
        assertEquals("The email or password is incorrect.", errorShown(auth))
        // A refused sign-in must leave the stored login state false.
        assertFalse(runBlocking { prefs.isLoggedIn.first() })
    }

    @Test
    fun emptyEmailIsRefusedBeforeAnyRequest() {
        val auth = launch(AuthActivity::class.java)
        // Counting first lets the check below see only the requests this submit caused.
        val before = backend.requests().size
        // An email of only spaces counts as empty and must be refused.
        submit(auth, "  ", "sara-pass-123")
        assertEquals(auth.getString(R.string.fill_all_fields), errorShown(auth))
        assertTrue(backend.requests().drop(before).none { it.contains("/login") })
    }

    @Test
    fun profileDialogLogoutReturnsTheSidebarToSignedOut() {
        val auth = launch(AuthActivity::class.java)
        submit(auth, "sara@example.com", "sara-pass-123")
        val main = openMain(nextStarted(auth))
        assertSidebar(main, signedIn = true)

        main.findViewById<View>(R.id.nav_user_avatar).performClick()
        var logout: View? = null
        waitFor {
            // The dialog may still be building, so the latest dialog is searched again on each
            // pass; the clickable row is the logout label's parent.
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            logout = dialog?.window?.decorView?.let { findText(it, "تسجيل الخروج") }?.parent as View?
            logout != null
        }
        // The profile dialog must show the signed-in user's name.
        assertTrue(findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView, "Sara Adel") != null)
        logout!!.performClick()

        assertSidebar(main, signedIn = false)
        // The sidebar can turn signed out before the logout request reaches the backend, so that
        // request is awaited separately.
        waitFor { backend.requests().any { it.contains("/logouttv") } }
        assertFalse(runBlocking { prefs.isLoggedIn.first() })
    }

    private fun findText(view: View, text: String): View? = when {
        // Depth-first; the first view whose text matches exactly is returned.
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
