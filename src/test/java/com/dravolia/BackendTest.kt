package com.dravolia

import android.content.Intent
import com.dravolia.stubs.backend.BackendStub
import androidx.datastore.preferences.core.edit
import com.dravolia.data.local.dataStore
import kotlinx.coroutines.runBlocking
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.app.Activity

/** Runs the backend stand-in on this machine and points the app's remote config at it. */
abstract class BackendTest {
    companion object {
        lateinit var backend: BackendStub

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendStub.start(0)
            System.setProperty("dravolia.baseUrl", backend.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
        }
    }

    /** The app's settings store outlives a test in the same JVM: each test starts signed out, with none. */
    @Before
    fun clearSettings() {
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() } }
    }

    /** Destroys the activities a test left open, so their late loads can't run into the next test's start. */
    @After
    fun closeActivities() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        Stage.values().filter { it != Stage.PRE_ON_CREATE && it != Stage.DESTROYED }
            .flatMap { monitor.getActivitiesInStage(it) }
            .forEach { ReflectionHelpers.getField<ActivityController<*>>(shadowOf(it), "controller")?.close() }
    }

    /** Lets the main looper and the app's background calls run until [done] holds. */
    fun waitFor(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** The next activity [activity] started, once it has started one. */
    fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }
}
