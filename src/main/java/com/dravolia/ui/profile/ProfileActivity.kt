/*
 * Shows the signed-in user's profile and a screen of app settings, reading stored values from
 * PreferencesManager and writing changes back to it. onCreate builds the view binding, applies
 * fonts, fills in profile data and wires each settings row. Most rows read their current value
 * once in a lifecycleScope coroutine and open a picker dialog. The choice updates the label at
 * once and is saved in a separate coroutine. Password change, logout and account deletion go
 * through AuthRepository, and logout and deletion then clear local preferences and restart at
 * AuthActivity in a fresh task. The language picker stores a code through LocaleHelper and
 * recreates the activity, whose attachBaseContext wraps the new context again.
 */
package com.dravolia.ui.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.local.WatchHistoryDao
import com.dravolia.data.repository.AuthRepository
import com.dravolia.databinding.ActivityProfileBinding
import com.dravolia.ui.auth.AuthActivity
import com.dravolia.utils.FontHelper
import com.dravolia.utils.LocaleHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ProfileActivity : Hilt_ProfileActivity() {

    /**
     * Runs before onCreate for every instance, including the one made by recreate() after a
     * language change, so resources come from the context LocaleHelper.wrapContext returns.
     */
    override fun attachBaseContext(newBase: android.content.Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    /**
     * Set in onCreate before any helper runs; every method below reaches its views through it.
     */
    private lateinit var binding: ActivityProfileBinding

    @Inject lateinit var authRepository: AuthRepository
    @Inject lateinit var preferencesManager: PreferencesManager
    @Inject lateinit var watchHistoryDao: WatchHistoryDao

    /** The download location setting as last read or picked; getDownloadsDir follows it. */
    private var downloadLocation = "internal"

    /**
     * The binding must be inflated and set as content before the helpers run, because each of them
     * reads views from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These calls only set fonts and listeners or launch coroutines; stored values reach their
        // labels later, when each coroutine finishes.
        applyFonts()
        loadUserData()
        setupButtons()
        setupNewSettings()
    }

    /**
     * Gives every text view the bold face, then switches the inputs and message views back to
     * regular.
     */
    private fun applyFonts() {
        val bold    = FontHelper.getBold(this)
        val regular = FontHelper.getRegular(this)
        // EditText is a TextView, so this also makes the inputs bold; the regular assignments must
        // come after it or they would be overwritten.
        applyFontToViewGroup(binding.root, bold)
        binding.inputCurrentPassword.typeface = regular
        binding.inputNewPassword.typeface     = regular
        binding.inputConfirmPassword.typeface = regular
        binding.passwordError.typeface        = regular
        binding.passwordSuccess.typeface      = regular
        binding.profileEmail.typeface         = regular
    }

    /**
     * Reads each profile value once with first(), so changes made to storage after this screen
     * opens are not reflected until it is rebuilt.
     */
    private fun loadUserData() {
        lifecycleScope.launch {
            val name   = preferencesManager.userName.first()
            val email  = preferencesManager.userEmail.first()
            val avatar = preferencesManager.userAvatar.first()
            val isPremium = preferencesManager.userPremium.first()
            val subscriptionUrl = preferencesManager.subscriptionUrl.first()

            // An empty stored name shows the default_user string, and an empty email shows a dash.
            binding.profileName.text  = name.ifEmpty { getString(R.string.default_user) }
            binding.profileEmail.text = email.ifEmpty { "—" }

            // With an empty avatar string Glide is not called, and the image view keeps what it
            // had.
            if (avatar.isNotEmpty()) {
                Glide.with(this@ProfileActivity)
                    .load(avatar)
                    .transform(CircleCrop())
                    .into(binding.profileAvatar)
            }

            // Premium is stored as an integer; only the value 1 counts, and 0 or any other number
            // shows the subscribe button.
            if (isPremium == 1) {
                binding.profilePremiumBadge.visibility = View.VISIBLE
                binding.btnSubscribe.visibility = View.GONE
            } else {
                binding.profilePremiumBadge.visibility = View.GONE
                binding.btnSubscribe.visibility = View.VISIBLE
                // The listener keeps the subscription URL read above, so a URL stored later is not
                // seen until this loads again.
                binding.btnSubscribe.setOnClickListener {
                    if (subscriptionUrl.isNotEmpty()) {
                        try {
                            // Any failure to start the view intent, for example when no app
                            // handles the URL, shows the cannot_open_link toast.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(subscriptionUrl)))
                        } catch (_: Exception) {
                            android.widget.Toast.makeText(this@ProfileActivity, getString(R.string.cannot_open_link), android.widget.Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        android.widget.Toast.makeText(this@ProfileActivity, getString(R.string.subscription_unavailable), android.widget.Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Wires the navigation and account buttons, then three player settings that each follow the
     * same read, pick, show and save pattern.
     */
    private fun setupButtons() {
        binding.btnBack.setOnClickListener { finish() }

        binding.btnChangePassword.setOnClickListener { changePassword() }

        binding.btnLogout.setOnClickListener {
            showConfirmDialog(
                title       = getString(R.string.logout_confirm_title),
                message     = getString(R.string.logout_confirm_msg),
                confirmText = getString(R.string.logout_confirm_btn)
            ) { performLogout() }
        }

        binding.btnDeleteAccount.setOnClickListener {
            showConfirmDialog(
                title       = getString(R.string.delete_account_title),
                message     = getString(R.string.delete_account_msg),
                confirmText = getString(R.string.delete_account_btn)
            ) { performDeleteAccount() }
        }

        // HLS Parallel Threads
        lifecycleScope.launch {
            // Shows the stored thread count as a plain number.
            val threads = preferencesManager.hlsParallelThreads.first()
            binding.hlsThreadsValue.text = threads.toString()
        }
        binding.btnHlsThreads.setOnClickListener {
            val options = arrayOf<CharSequence>(getString(R.string.threads_5), getString(R.string.threads_10), getString(R.string.threads_15))
            // The values line up with the options by index, so picking the second entry stores 10.
            val values = intArrayOf(5, 10, 15)
            android.app.AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(getString(R.string.hls_threads_title))
                .setItems(options) { _, which ->
                    val threads = values[which]
                    // The label and the toast change right away, while the save runs in its own
                    // coroutine and may finish after the toast appears.
                    binding.hlsThreadsValue.text = threads.toString()
                    lifecycleScope.launch {
                        preferencesManager.setHlsParallelThreads(threads)
                    }
                    android.widget.Toast.makeText(this, getString(R.string.saved_format, options[which]), android.widget.Toast.LENGTH_SHORT).show()
                }
                .create().show()
        }

        // Seek Duration
        lifecycleScope.launch {
            val duration = preferencesManager.seekDuration.first()
            // The stored number of seconds is formatted through the seconds_suffix string.
            binding.seekDurationValue.text = getString(R.string.seconds_suffix, duration)
        }
        binding.btnSeekDuration.setOnClickListener {
            val options = arrayOf<CharSequence>(getString(R.string.seconds_5), getString(R.string.seconds_10), getString(R.string.seconds_15), getString(R.string.seconds_20))
            val values = intArrayOf(5, 10, 15, 20)
            android.app.AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(getString(R.string.seek_duration_title))
                .setItems(options) { _, which ->
                    val duration = values[which]
                    binding.seekDurationValue.text = getString(R.string.seconds_suffix, duration)
                    lifecycleScope.launch {
                        preferencesManager.setSeekDuration(duration)
                    }
                    android.widget.Toast.makeText(this, getString(R.string.saved_format, options[which]), android.widget.Toast.LENGTH_SHORT).show()
                }
                .create().show()
        }

        // Default Aspect Ratio
        val aspectLabels = arrayOf<CharSequence>(getString(R.string.aspect_fit), getString(R.string.aspect_fill), getString(R.string.aspect_16_9), getString(R.string.aspect_4_3), getString(R.string.aspect_zoom))
        lifecycleScope.launch {
            val current = preferencesManager.defaultAspectRatio.first()
            // The setting is stored as an index into aspectLabels; a stored 7 is outside 0..4, so
            // the first label is shown.
            binding.defaultAspectValue.text = if (current in aspectLabels.indices) aspectLabels[current] else aspectLabels[0]
        }
        binding.btnDefaultAspect.setOnClickListener {
            android.app.AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(getString(R.string.aspect_ratio_title))
                .setItems(aspectLabels) { _, which ->
                    binding.defaultAspectValue.text = aspectLabels[which]
                    lifecycleScope.launch {
                        // Stores the picked row's index, which the label lookup above reads back.
                        preferencesManager.setDefaultAspectRatio(which)
                    }
                    android.widget.Toast.makeText(this, getString(R.string.saved_format, aspectLabels[which]), android.widget.Toast.LENGTH_SHORT).show()
                }
                .create().show()
        }
    }

    /**
     * Wires the maintenance, storage, notification, language, share and contact rows.
     */
    private fun setupNewSettings() {
        // App Version
        try {
            // The version text is a fixed string in code, and a failure while formatting it is
            // ignored, leaving the view unchanged.
            binding.tvAppVersion.text = getString(R.string.version_format, "2.0.0")
        } catch (_: Exception) {
        }

        // Clear Watch History
        binding.btnClearHistory.setOnClickListener {
            showConfirmDialog(
                title = getString(R.string.clear_history_confirm_title),
                message = getString(R.string.clear_history_confirm_msg),
                confirmText = getString(R.string.clear_all)
            ) {
                lifecycleScope.launch {
                    // The toast appears only after clearAll returns, because both run in order in
                    // the same coroutine.
                    watchHistoryDao.clearAll()
                    android.widget.Toast.makeText(this@ProfileActivity, getString(R.string.watch_history_cleared), android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Manage Downloads
        updateDownloadSpace()
        binding.btnManageDownloads.setOnClickListener {
            showConfirmDialog(
                title = getString(R.string.manage_downloads_title),
                message = getString(R.string.manage_downloads_confirm),
                confirmText = getString(R.string.delete_all)
            ) {
                try {
                    // Deletes only files, so the folder and any subfolders stay; the size label is
                    // then measured again and should show the remaining bytes.
                    getDownloadsDir().walkTopDown().filter { it.isFile }.forEach { it.delete() }
                    updateDownloadSpace()
                    android.widget.Toast.makeText(this, getString(R.string.downloads_cleared), android.widget.Toast.LENGTH_SHORT).show()
                } catch (_: Exception) {
                    android.widget.Toast.makeText(this, getString(R.string.downloads_clear_error), android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Download Location
        lifecycleScope.launch {
            // The field starts at "internal", so the size measured earlier in this method may be
            // for the wrong folder; it is measured again once the stored value is known.
            val loc = preferencesManager.downloadLocation.first()
            downloadLocation = loc
            updateDownloadSpace()
            // Any stored value other than "external" shows the internal storage label.
            binding.downloadLocationValue.text = if (loc == "external")
                getString(R.string.storage_sd) else getString(R.string.storage_internal)
        }
        binding.btnDownloadLocation.setOnClickListener {
            val options = arrayOf<CharSequence>(getString(R.string.storage_internal), getString(R.string.storage_sd))
            val values = arrayOf("internal", "external")
            android.app.AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert)
                .setTitle(getString(R.string.download_location_title))
                .setItems(options) { _, which ->
                    binding.downloadLocationValue.text = options[which]
                    // The field must change before updateDownloadSpace so the size is measured in
                    // the newly picked folder.
                    downloadLocation = values[which]
                    updateDownloadSpace()
                    lifecycleScope.launch {
                        preferencesManager.setDownloadLocation(values[which])
                    }
                    android.widget.Toast.makeText(this, getString(R.string.saved_format, options[which]), android.widget.Toast.LENGTH_SHORT).show()
                }
                .create().show()
        }

        // Notifications Toggle
        lifecycleScope.launch {
            val enabled = preferencesManager.notificationsEnabled.first()
            updateNotificationLabel(enabled)
        }
        binding.btnNotifications.setOnClickListener {
            lifecycleScope.launch {
                // Reads the stored flag again instead of trusting the label: stored true becomes
                // false, and the disabled label is shown.
                val current = preferencesManager.notificationsEnabled.first()
                preferencesManager.setNotificationsEnabled(!current)
                updateNotificationLabel(!current)
            }
        }

        // Language Picker
        val langLabels = arrayOf(getString(R.string.lang_arabic), "Français", "English", "Español", "हिन्दी", "Türkçe", "中文", "বাংলা", "فارسی", "Português", "Русский", "اردو", "Bahasa Indonesia", "Deutsch")
        // The label, code and flag arrays each hold 14 entries and are matched by index, so an
        // entry added to one must be added to all three.
        val langCodes  = arrayOf("ar", "fr", "en", "es", "hi", "tr", "zh", "bn", "fa", "pt", "ru", "ur", "in", "de")
        val currentLangCode = LocaleHelper.getLanguage(this)
        // indexOf gives -1 for a code not in the list, and coerceAtLeast turns that into 0, so the
        // first label is shown.
        val currentIdx = langCodes.indexOf(currentLangCode).coerceAtLeast(0)
        binding.languageValue.text = langLabels[currentIdx]
        binding.btnLanguage.setOnClickListener {
            val langFlags = arrayOf("🇸🇦", "🇫🇷", "🇬🇧", "🇪🇸", "🇮🇳", "🇹🇷", "🇨🇳", "🇧🇩", "🇮🇷", "🇧🇷", "🇷🇺", "🇵🇰", "🇮🇩", "🇩🇪")
            val dialog = android.app.Dialog(this)
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_language_chooser)
            dialog.window?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
            // Sizes the dialog to 90% of the screen width and 70% of its height, in pixels.
            dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), (resources.displayMetrics.heightPixels * 0.7).toInt())
            dialog.findViewById<android.widget.TextView>(R.id.dialogTitle)?.let { tv ->
                tv.typeface = FontHelper.getBold(this)
            }
            dialog.findViewById<android.widget.ImageView>(R.id.btnClose)?.let { btn ->
                btn.visibility = android.view.View.VISIBLE
                btn.setOnClickListener { dialog.dismiss() }
            }
            // The dialog layout must contain a RecyclerView with this id, or the non-null
            // assertion throws.
            val rv = dialog.findViewById<RecyclerView>(R.id.languageList)!!
            rv.layoutManager = LinearLayoutManager(this)
            rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                    val item = TextView(parent.context).apply {
                        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // setPadding takes raw pixels, so the row spacing differs with screen
                        // density.
                        setPadding(48, 36, 48, 36)
                        textSize = 16f
                        typeface = FontHelper.getRegular(parent.context)
                    }
                    return object : RecyclerView.ViewHolder(item) {}
                }

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as TextView).text = "${langFlags[position]}  ${langLabels[position]}"
                    holder.itemView.setOnClickListener {
                        dialog.dismiss()
                        val code = langCodes[position]
                        // Picking the language already in use only closes the dialog.
                        if (code != LocaleHelper.getLanguage(this@ProfileActivity)) {
                            LocaleHelper.setLanguage(this@ProfileActivity, code)
                            // Rebuilds the activity so attachBaseContext runs again with the newly
                            // stored language.
                            recreate()
                        }
                    }
                }

                override fun getItemCount(): Int = langCodes.size
            }
            dialog.show()
        }

        // Share App
        binding.btnShareApp.setOnClickListener {
            lifecycleScope.launch {
                // Shares a store link built from this app's package name as plain text, through a
                // chooser with no title.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=$packageName")
                }
                startActivity(Intent.createChooser(shareIntent, null))
            }
        }

        // Contact Us
        binding.btnContactUs.setOnClickListener {
            lifecycleScope.launch {
                try {
                    // A mailto URI in ACTION_SENDTO lets only mail apps answer; when none is
                    // installed, startActivity throws and the toast is shown instead.
                    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example")))
                } catch (_: Exception) {
                    Toast.makeText(this@ProfileActivity, getString(R.string.cannot_open_link), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Sets both the text and its color from the flag, so the two never disagree.
     */
    private fun updateNotificationLabel(enabled: Boolean) {
        binding.notificationsValue.text = getString(
            if (enabled) R.string.notifications_enabled else R.string.notifications_disabled
        )
        binding.notificationsValue.setTextColor(
            android.graphics.Color.parseColor(if (enabled) "#4CAF50" else "#FF6666")
        )
    }

    /**
     * The size label and the delete-all action both get their folder here, so they follow
     * downloadLocation as it is at the moment of the call.
     */
    private fun getDownloadsDir(): java.io.File {
        // The folder DownloadService writes to: under the public Downloads folder, or on the SD card
        // (the last external files folder) when the location is "external".
        return java.io.File(if (downloadLocation == "external") getExternalFilesDirs(null).filterNotNull().last()
            else android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS),
            com.dravolia.ui.download.DownloadService.DOWNLOAD_FOLDER)
    }

    private fun updateDownloadSpace() {
        val dir = getDownloadsDir()
        // A missing folder counts as 0 bytes, and files in subfolders are counted too, since
        // walkTopDown visits them.
        val size = if (dir.exists()) dir.walkTopDown().filter { it.isFile }.sumOf { it.length() } else 0L
        val mb = size / (1024.0 * 1024)
        // 1,610,612,736 bytes gives 1536 MB, which is at least 1024, so the label reads "1.5 GB";
        // 524,288 bytes reads "0.5 MB".
        binding.downloadSpaceValue.text = if (mb >= 1024) "%.1f GB".format(mb / 1024) else "%.1f MB".format(mb)
    }

    /**
     * Checks the three inputs locally in a fixed order and sends the request only when all checks
     * pass; each failed check shows one message and stops.
     */
    private fun changePassword() {
        val current  = binding.inputCurrentPassword.text.toString()
        val new      = binding.inputNewPassword.text.toString()
        val confirm  = binding.inputConfirmPassword.text.toString()

        // Hides any message left from an earlier attempt before the new checks run.
        binding.passwordError.visibility   = View.GONE
        binding.passwordSuccess.visibility = View.GONE

        if (current.isBlank() || new.isBlank() || confirm.isBlank()) {
            showPasswordError(getString(R.string.password_fill_all)); return
        }
        // Length is counted in characters: "abc12345" has 8 and passes, while "abc1234" has 7 and
        // stops here.
        if (new.length < 8) {
            showPasswordError(getString(R.string.password_min_length)); return
        }
        if (new != confirm) {
            showPasswordError(getString(R.string.password_mismatch)); return
        }

        // The server checks the current password; its message is shown when it refuses.
        lifecycleScope.launch {
            // On failure the server's message is shown, or an empty string when it has none, and
            // return@launch skips the success steps below.
            authRepository.changePassword(current, new).onFailure { e ->
                showPasswordError(e.message ?: ""); return@launch
            }
            binding.passwordSuccess.text = getString(R.string.password_updated)
            binding.passwordSuccess.visibility = View.VISIBLE
            binding.inputCurrentPassword.text?.clear()
            binding.inputNewPassword.text?.clear()
            binding.inputConfirmPassword.text?.clear()
            android.widget.Toast.makeText(this@ProfileActivity, getString(R.string.password_updated_toast), android.widget.Toast.LENGTH_SHORT).show()
        }
    }

    private fun showPasswordError(msg: String) {
        binding.passwordError.text       = msg
        binding.passwordError.visibility = View.VISIBLE
    }

    /**
     * Logs out even when the server call fails, because local data is cleared either way.
     */
    private fun performLogout() {
        lifecycleScope.launch {
            binding.profileProgress.visibility = View.VISIBLE

            try {
                val token = preferencesManager.authToken.first()
                // The server is called only when a token is stored, and any error from it is
                // ignored.
                if (!token.isNullOrEmpty()) {
                    try {
                        authRepository.logout()
                    } catch (_: Exception) {}
                }
                // clearAll runs on both paths, so a failure while reading the token still signs
                // the user out locally.
                preferencesManager.clearAll()
            } catch (_: Exception) {
                preferencesManager.clearAll()
            }

            binding.profileProgress.visibility = View.GONE
            goToAuth()
        }
    }

    /**
     * Unlike logout, a failed server deletion stops here, and the user stays signed in.
     */
    private fun performDeleteAccount() {
        lifecycleScope.launch {
            binding.profileProgress.visibility = View.VISIBLE

            try {
                // The same token check as logout applies here; the server deletes the account. If
                // the server call fails, local data is kept and the error is shown.
                val token = preferencesManager.authToken.first()
                if (!token.isNullOrEmpty()) {
                    try {
                        // getOrThrow turns a failed Result into an exception, so the catch below
                        // handles both failed results and thrown errors.
                        authRepository.deleteAccount().getOrThrow()
                    } catch (e: Exception) {
                        binding.profileProgress.visibility = View.GONE
                        android.widget.Toast.makeText(this@ProfileActivity, e.message ?: e.toString(), android.widget.Toast.LENGTH_SHORT).show()
                        return@launch
                    }
                }
                // With no stored token, no server call is made, and only local data is cleared
                // before going to the auth screen.
                preferencesManager.clearAll()
            } catch (_: Exception) {
                preferencesManager.clearAll()
            }

            binding.profileProgress.visibility = View.GONE
            android.widget.Toast.makeText(this@ProfileActivity, getString(R.string.account_deleted), android.widget.Toast.LENGTH_SHORT).show()
            goToAuth()
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes every activity from the task, so Back from the
     * auth screen cannot return here.
     */
    private fun goToAuth() {
        startActivity(Intent(this, AuthActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    /**
     * Builds a two-button alert whose confirm button runs onConfirm; the cancel button has no
     * listener and only closes the dialog.
     */
    private fun showConfirmDialog(title: String, message: String, confirmText: String, onConfirm: () -> Unit) {
        val font = com.dravolia.utils.FontHelper.getBold(this)
        val dialog = android.app.AlertDialog.Builder(this,
            android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmText) { _, _ -> onConfirm() }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
        // getButton returns the buttons only after show() has created them, so the font and color
        // are applied after this call.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            typeface = font
            // Only the confirm button gets this text color; cancel keeps the theme's color.
            setTextColor(android.graphics.Color.parseColor("#FF4444"))
        }
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
            typeface = font
        }
    }

    /**
     * Walks the view tree depth first: text views get the font, nested layouts are searched, and
     * other views are left as they are.
     */
    private fun applyFontToViewGroup(viewGroup: android.view.ViewGroup, font: android.graphics.Typeface) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is android.widget.TextView -> child.typeface = font
                is android.view.ViewGroup  -> applyFontToViewGroup(child, font)
            }
        }
    }
}
