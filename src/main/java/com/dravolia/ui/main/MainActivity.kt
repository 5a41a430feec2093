/*
 * Hosts MainFragment in the window's content area and routes back presses and left D-pad presses
 * to its sidebar. mainFragment is looked up on every access rather than stored, so after
 * recreation it finds the fragment the fragment manager restored.
 */
package com.dravolia.ui.main

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Null while no MainFragment sits in android.R.id.content, for example before the first
     * transaction has been committed.
     */
    private val mainFragment: MainFragment?
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as? MainFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, where the fragment manager restores the fragment, so no second
        // copy is added.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MainFragment()).commit()
        }
        // Back closes the open sidebar, opens it from the content, and leaves from the sidebar.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // With no fragment both checks fail and back finishes the activity.
                val main = mainFragment
                when {
                    main?.isSidebarExpanded == true -> main.hideSidebar()
                    main?.isContentFocused() == true -> main.showSidebar()
                    else -> finish()
                }
            }
        })
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val main = mainFragment ?: return super.dispatchKeyEvent(event)
        // Read before dispatch, because dispatch may move focus.
        val wasInContent = main.isContentFocused()
        val handled = super.dispatchKeyEvent(event)
        // D-pad left out of the content's left edge lands on the sidebar: expand it.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
            wasInContent && !main.isContentFocused()
        ) {
            main.showSidebar()
        }
        // Showing the sidebar does not consume the key; the result of normal dispatch is returned.
        return handled
    }
}
