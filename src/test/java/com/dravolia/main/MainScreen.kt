package com.dravolia.main

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dravolia.BackendTest
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.main.MainFragment
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/** MainActivity as a user drives it: the sidebar, the page it shows, and time passing. */

fun BackendTest.launchMain(): MainActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    waitFor { main.mainFragment()?.view != null }
    return main
}

fun MainActivity.mainFragment(): MainFragment? =
    supportFragmentManager.findFragmentById(android.R.id.content) as? MainFragment

/** The page the sidebar put in content_frame. */
fun MainActivity.page(): Fragment? = mainFragment()?.childFragmentManager?.fragments?.firstOrNull()

/** Focuses a sidebar entry and presses the D-pad centre on it, then waits for its page's view. */
inline fun <reified T : Fragment> BackendTest.openSection(main: MainActivity, navId: Int): T {
    val entry = main.mainFragment()!!.requireView().findViewById<View>(navId)
    entry.requestFocus()
    main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
    main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
    waitFor { (main.page() as? T)?.view != null }
    return main.page() as T
}

/** Runs the main looper with its clock moving, so animations and delayed posts run. */
fun passTime(ms: Long) {
    ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
}

/** The texts of the shown TextViews under [view], in layout order. */
fun shownTexts(view: View): List<String> {
    if (view.visibility != View.VISIBLE) return emptyList()
    val out = mutableListOf<String>()
    if (view is TextView && view.text.isNotEmpty()) out.add(view.text.toString())
    if (view is ViewGroup) for (i in 0 until view.childCount) out.addAll(shownTexts(view.getChildAt(i)))
    return out
}
