/*
 * Checks the screens startup can reach when the app refuses to run. Three cases each drive one
 * test: a country restriction switched on in the backend stub, a different 403 sent straight
 * through CountryRestrictionInterceptor, and a listed package installed in the shadow package
 * manager. Started intents are read from the application shadow and used to build the screen they
 * target. The After hook lifts the restriction and calls allowRetry, because the interceptor's
 * blocked state lives on the class and would otherwise carry into later tests.
 */
package com.dravolia.security

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.TextView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.data.remote.interceptor.CountryRestrictionInterceptor
import com.dravolia.stubs.backend.BackendStub
import com.dravolia.ui.auth.LoginActivity
import com.dravolia.ui.security.CountryRestrictedActivity
import com.dravolia.ui.security.SecurityBlockedActivity
import com.dravolia.ui.splash.SplashActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SecurityScreensTest : BackendTest() {

    /**
     * A getter, so every use fetches the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun serveEveryCountry() {
        backend.restrictCountry(BackendStub.CLIENT_COUNTRY, false)
        CountryRestrictionInterceptor.allowRetry()
    }

    /** The activities started so far, from any context, oldest first. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** Waits for an activity of [cls] to be started and returns its intent. */
    private fun startedActivity(cls: Class<out Activity>): Intent {
        // Intents from earlier polls are kept in seen, because reading them removes them from the
        // shadow.
        val seen = mutableListOf<Intent>()
        waitFor { seen += started(); seen.any { it.component?.className == cls.name } }
        return seen.first { it.component?.className == cls.name }
    }

    @Test
    fun countryRestrictedReplyOpensTheRestrictionScreenWithTheServerMessage() {
        // The restriction has to be on before the splash starts so that its first call is refused.
        backend.restrictCountry(BackendStub.CLIENT_COUNTRY, true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        // Building the screen from the captured intent gives it the server message the splash put
        // there.
        val screen = Robolectric.buildActivity(CountryRestrictedActivity::class.java,
            startedActivity(CountryRestrictedActivity::class.java)).setup().get()
        assertEquals("This service is not available in your country (EG).",
            screen.findViewById<TextView>(R.id.country_restricted_message).text.toString())
        assertTrue(CountryRestrictionInterceptor.isAccessBlocked())
        // The start's later calls are refused too; it ends before the next test.
        waitFor { splash.isFinishing }
    }

    @Test
    fun otherForbiddenReplyPassesThroughWithoutTheRestrictionScreen() {
        // A bare client holding only the interceptor, so the 403 reaches the test exactly as the
        // interceptor passes it on.
        val client = OkHttpClient.Builder().addInterceptor(CountryRestrictionInterceptor(app)).build()
        // A wrong app code: the server's 403 "Invalid code".
        val response = client.newCall(Request.Builder().url(backend.baseUrl() + "settings/9").build()).execute()

        assertEquals(403, response.code)
        assertTrue(response.body!!.string().contains("Invalid code"))
        // Runs whatever the interceptor posted to the main looper, so any screen it started would
        // already be visible to the asserts below.
        ShadowLooper.idleMainLooper()
        assertFalse(CountryRestrictionInterceptor.isAccessBlocked())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun captureAppInstalledBlocksStartupOnTheSecurityScreen() {
        // The package only has to be present in the package manager for startup to stop on the
        // blocking screen.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.emanuelef.remote_capture" })
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val intent = startedActivity(SecurityBlockedActivity::class.java)
        val screen = Robolectric.buildActivity(SecurityBlockedActivity::class.java, intent).setup().get()
        val texts = com.dravolia.main.shownTexts(screen.window.decorView)
        // Indexes 1 to 3 assume the layout's text order: title, a message naming the package, and
        // the button. Index 0 is not checked.
        assertEquals("Access blocked", texts[1])
        assertTrue(texts[2].contains("com.emanuelef.remote_capture"))
        assertEquals("Close app", texts[3])
        // started() drains intents not yet read, confirming startup never went on to login.
        assertTrue(started().none { it.component?.className == LoginActivity::class.java.name })
    }
}
