/*
 * Sends playback of a stream URL either to the app's own player or to an external app, according
 * to a stored preference. show reads the preference synchronously, then runs the internal
 * callback, launches the external player, or shows a dialog offering both. launchExternal builds
 * an intent from an action and a store link kept in preferences, using built-in defaults when
 * those are empty. When no app handles the intent, it opens the store page, and if that also fails
 * it shows a toast.
 */
package com.dravolia.utils

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first

/**
 * Shows a player chooser dialog or directly launches based on user preference.
 *
 * Preference values:
 * 0 = Internal player only
 * 1 = Ask every time (default, also used for any other value)
 * 2 = External player only
 */
object PlayerChooser {

    fun show(
        context: Context,
        url: String,
        title: String?,
        header: String?,
        userAgent: String?,
        onInternal: () -> Unit
    ) {
        val appCtx = context.applicationContext
        val prefs = PreferencesManager(appCtx)
        // Blocks until the first value of the preference flow arrives. A failure while reading
        // counts as 1, which shows the dialog.
        val choice = runBlocking {
            try { prefs.playerAffiche.first() } catch (e: Exception) { 1 }
        }

        when (choice) {
            0 -> onInternal()
            2 -> launchExternal(context, url, title, header, userAgent)
            else -> showDialog(context, onPlayInternal = onInternal, onPlayExternal = {
                launchExternal(context, url, title, header, userAgent)
            })
        }
    }

    private fun showDialog(context: Context, onPlayInternal: () -> Unit, onPlayExternal: () -> Unit) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_player_chooser)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The width is 90% of the screen, for example 972 px on a 1080 px wide display, and the
        // height follows the content.
        dialog.window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Apply bold font to title
        dialog.findViewById<TextView?>(R.id.dialogTitle)?.typeface = FontHelper.getBold(context)

        dialog.findViewById<ImageView?>(R.id.btnClose)?.setOnClickListener { dialog.dismiss() }

        // Each option closes the dialog before running its callback, so the dialog is already gone
        // when playback starts.
        dialog.findViewById<LinearLayout?>(R.id.optionInternal)?.setOnClickListener {
            dialog.dismiss()
            onPlayInternal()
        }

        dialog.findViewById<LinearLayout?>(R.id.optionExternal)?.setOnClickListener {
            dialog.dismiss()
            onPlayExternal()
        }

        dialog.show()
    }

    private fun launchExternal(context: Context, url: String, title: String?, header: String?, userAgent: String?) {
        val appCtx = context.applicationContext
        val prefs = PreferencesManager(appCtx)
        val action = runBlocking {
            // An empty stored action and a failed read both fall through to the built-in default
            // action.
            try { prefs.externalPlayerAction.first() } catch (e: Exception) { "" }
        }.ifEmpty { "com.playerpro.applayeregy.OPEN_PLAYER" }
        val marketUrl = runBlocking {
            try { prefs.externalPlayerMarket.first() } catch (e: Exception) { "" }
        }.ifEmpty { "market://details?id=com.playerpro.applayeregy" }
        val intent = Intent().apply {
            this.action = action
            putExtra("url", url)
            // A null user agent or referer is sent as an empty string rather than being left out.
            putExtra("user_agent", userAgent ?: "")
            putExtra("datas", "https://streamsite.example")
            putExtra("referer", header ?: "")
            putExtra("multi", false)
        }
        // If no activity matches the action, the store link is opened. If that also fails, only a
        // short toast is shown.
        try {
            context.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)))
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(context, context.getString(R.string.no_external_player), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
