/*
 * Checks where the splash screen sends the user. With nothing saved it starts the login screen.
 * With a token saved first it starts the main screen, which must then show a visible MainFragment
 * as its content. Both tests run against the backend and the cleared settings that BackendTest
 * prepares.
 */
package com.dravolia

import org.robolectric.RuntimeEnvironment
import com.dravolia.data.local.PreferencesManager
import com.dravolia.ui.auth.LoginActivity
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.MainFragment
import com.dravolia.ui.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProgramStartTest : BackendTest() {

    @Test
    fun newUserGoesFromSplashToLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextStarted(splash).component!!.className)
    }

    @Test
    fun loggedInUserGoesFromSplashToMainWithMainFragment() {
        // Saved before the splash is built, so the store already holds the token from the splash's
        // first moment.
        runBlocking { PreferencesManager(RuntimeEnvironment.getApplication()).saveToken("token") }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = nextStarted(splash)
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The fragment may not be in place right after setup, so this keeps idling the main looper
        // until it is.
        waitFor { main.supportFragmentManager.findFragmentById(android.R.id.content) is MainFragment }
        assertTrue(main.supportFragmentManager.findFragmentById(android.R.id.content)!!.isVisible)
    }
}
