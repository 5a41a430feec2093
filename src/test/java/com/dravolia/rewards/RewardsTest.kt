/*
 * Exercises the rewards screen against the backend stub. Each test opens the activity, reads the
 * device id it saved in preferences, and sends verification callbacks for that id. It then reopens
 * the screen and checks the view count, the watch button and the reward state.
 */
package com.dravolia.rewards

import android.view.View
import android.widget.TextView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.ui.rewards.RewardsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RewardsTest : BackendTest() {

    /**
     * setup() runs the activity through its start lifecycle. Waiting until the watch-ad button is
     * enabled keeps assertions from reading the screen before its status has loaded.
     */
    private fun open(): RewardsActivity {
        val activity = Robolectric.buildActivity(RewardsActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.btn_watch_ad).isEnabled }
        return activity
    }

    /**
     * Reads a TextView's current text as a plain String so it can be compared with expected
     * literals.
     */
    private fun text(activity: RewardsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** What the rewarded ad network calls back once a view of the device's ad is verified. */
    private fun verifiedView(device: String) = URL(backend.baseUrl() + "rewards/ssv?user_id=$device").readText()

    @Test
    fun statusShowsTheVerifiedViewsAgainstTheAdsRequired() {
        val first = open()
        assertEquals("0 / 5", text(first, R.id.tv_ads_count))
        // The device id exists only once the screen has been opened, so the callbacks must come
        // after this. The !! fails the test if no id was saved.
        val device = first.getSharedPreferences("Preferences", 0).getString("device_id", null)!!
        repeat(2) { verifiedView(device) }

        // A second activity makes a new status request, and that request sees both callbacks; the
        // first screen loaded its count before they were sent.
        val again = open()
        assertEquals("2 / 5", text(again, R.id.tv_ads_count))
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.btn_watch_ad).visibility)
    }

    @Test
    fun theFifthVerifiedViewMakesTheDeviceVipWithACountdown() {
        val device = open().getSharedPreferences("Preferences", 0).getString("device_id", null)!!
        repeat(5) { verifiedView(device) }

        val activity = open()
        assertEquals("5 / 5", text(activity, R.id.tv_ads_count))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_watch_ad).visibility)
        // The timer must read just under 24 hours right after the fifth view. The timer text is
        // passed as the failure message so a wrong value shows up in the report.
        assertTrue(text(activity, R.id.tv_timer), text(activity, R.id.tv_timer).startsWith("23:59:"))
        assertEquals(1, activity.getSharedPreferences("Preferences", 0).getInt("is_reward_active", 0))
    }
}
