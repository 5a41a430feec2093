/*
 * Drives one launch of the app under Robolectric. It builds the splash and opens whichever
 * activity the splash starts, with that activity's class taken from the started intent, so the
 * same run follows either the login or the main route. It lets that screen run for three seconds
 * of real time, then prints the texts that are shown and draws the decor view into a PNG.
 */
package com.dravolia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravolia.ui.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): Robolectric is the app's host here. It launches the launcher activity
 * as Android would, follows it to the next screen, prints that screen's visible texts and writes
 * target/start-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartProgram : BackendTest() {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = nextStarted(splash)
        @Suppress("UNCHECKED_CAST")
        val screenClass = Class.forName(next.component!!.className) as Class<out Activity>
        val screen = Robolectric.buildActivity(screenClass, next).setup().get()
        // The wait is a fixed time rather than a condition. waitFor keeps idling the main looper
        // until the time has passed, so the screen's loads can land before it is read.
        val settled = System.currentTimeMillis() + 3000
        waitFor { System.currentTimeMillis() > settled }

        val root = screen.window.decorView
        println("Screen: ${screenClass.name}")
        texts(root).forEach { println("  text: $it") }
        // The bitmap takes the decor view's laid-out size, which follows the 960x540dp landscape
        // screen in Config. Native graphics mode makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A path relative to the working directory of the run.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        // A view that is not shown drops its whole subtree. A TextView adds its text only when
        // that text is not blank.
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
