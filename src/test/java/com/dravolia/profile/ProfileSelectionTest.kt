/*
 * Exercises the profile picker. With a token stored in the app's preferences, the screen loads the
 * account and its profiles into a grid that ends with an add card, and the tests pick, edit and
 * delete profiles through the cards and their dialogs. Each test first clears the shared
 * preferences, so no token or chosen profile carries over. It then waits until the grid is visible
 * with the expected number of cards before reading it. Changes are checked on the grid, by the
 * toast shown and, for deletion, by the request logged at the backend.
 */
package com.dravolia.profile

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.BackendTest
import com.dravolia.R
import com.dravolia.detail.findText
import com.dravolia.main.shownTexts
import com.dravolia.ui.main.MainActivity
import com.dravolia.ui.profile.ProfileSelectionActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.dravolia.data.local.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ProfileSelectionTest : BackendTest() {

    /**
     * The same preferences file the screen writes the selected profile to, as the pick test reads
     * back.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE)

    /**
     * Opens the screen signed in with [token] (kept where the program's sign-in keeps it) and waits for its
     * grid: the account, its profiles, the add card.
     */
    private fun open(token: String?, cards: Int): ProfileSelectionActivity {
        // Cleared with commit(), which writes at once, so the screen never sees an earlier test's
        // token or choice.
        prefs.edit().clear().commit()
        // A null token skips saving, so the screen opens signed out.
        if (token != null) runBlocking { PreferencesManager(RuntimeEnvironment.getApplication()).saveToken(token) }
        val screen = Robolectric.buildActivity(ProfileSelectionActivity::class.java).setup().get()
        // The card count includes the account card and the add card. 4 is the account, two
        // profiles and add; signed out, only one card is shown.
        waitFor { grid(screen).visibility == View.VISIBLE && grid(screen).childCount == cards }
        return screen
    }

    private fun grid(screen: ProfileSelectionActivity) = screen.findViewById<RecyclerView>(R.id.rv_profiles)

    /** The card of the profile named [name]. */
    private fun card(screen: ProfileSelectionActivity, name: String): View {
        // Climbs from the name's text view to the grid item holding it; !! fails the test if the
        // name is not shown.
        val text = findText(grid(screen), name)!!
        return grid(screen).findContainingItemView(text)!!
    }

    @Test
    fun pickingAProfileStoresItAndOpensTheMainScreen() {
        val screen = open("tok-sara-7f3a91", cards = 4)
        // The account comes first, followed by its profiles.
        assertEquals(listOf("Sara Adel", "Lina"), shownTexts(grid(screen)).take(2))

        card(screen, "Lina").findViewById<View>(R.id.profile_name).performClick()

        assertEquals(MainActivity::class.java.name, nextStarted(screen).component!!.className)
        assertTrue(screen.isFinishing)
        // Profile id 11 and its name are stored under the screen's own keys.
        assertEquals(11, prefs.getInt(ProfileSelectionActivity.SELECTED_PROFILE_ID, -1))
        assertEquals("Lina", prefs.getString(ProfileSelectionActivity.SELECTED_PROFILE_NAME, null))
    }

    @Test
    fun theAccountItselfIsListedFirstAndCannotBeEditedOrDeleted() {
        val screen = open("tok-sara-7f3a91", cards = 4)
        val account = card(screen, "Sara Adel")
        // Adapter position 0 is the account card.
        assertEquals(0, grid(screen).getChildAdapterPosition(account))
        assertEquals(View.GONE, account.findViewById<View>(R.id.card_edit).visibility)
        assertEquals(View.GONE, account.findViewById<View>(R.id.card_delete).visibility)
        // An ordinary profile shows the delete control that the account card hides.
        assertEquals(View.VISIBLE, card(screen, "Lina").findViewById<View>(R.id.card_delete).visibility)
    }

    @Test
    fun deletingAProfileAfterConfirmingRemovesItFromTheAccount() {
        // Three cards: the account, one profile and the add card.
        val screen = open("tok-omar-c24e08", cards = 3)

        card(screen, "Kids").findViewById<View>(R.id.card_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Two cards remain, the account and add.
        waitFor { grid(screen).childCount == 2 }
        assertEquals("تم حذف البروفايل بنجاح!", ShadowToast.getTextOfLatestToast())
        assertFalse("Kids" in shownTexts(grid(screen)))
        // The deleted profile has id 21 at the backend, as the DELETE path shows.
        assertTrue(backend.requests().any { it == "DELETE /public/api/profiles/21" })
    }

    @Test
    fun editingAProfileRenamesIt() {
        val screen = open("tok-sara-7f3a91", cards = 4)

        card(screen, "Youssef").findViewById<View>(R.id.card_edit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The edit dialog reuses the add dialog's name field and confirm button.
        dialog.findViewById<TextInputLayout>(R.id.til_profile_name).editText!!.setText("Yusuf")
        dialog.findViewById<TextView>(R.id.btn_confirm_add_profile).performClick()

        waitFor { findText(grid(screen), "Yusuf") != null }
        // The dialog closes once the rename is saved.
        assertFalse(dialog.isShowing)
        assertEquals("تم تحديث البروفايل بنجاح!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signedOutTheGridListsNoProfile() {
        val screen = open(null, cards = 1)
        // Signed out, the loader is hidden and the grid holds no account card.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loader).visibility)
        assertEquals(null, findText(grid(screen), "Sara Adel"))
    }
}
