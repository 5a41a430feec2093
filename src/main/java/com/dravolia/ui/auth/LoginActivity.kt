/*
 * Shows a login screen with a code from the view model, then opens the main screen once login
 * succeeds or the user presses skip. onCreate builds the layout, loads a logo from the remote base
 * URL, sets fonts and reads two stored preferences. It then starts observing the view model's
 * flows before asking it to generate a code. Each flow is collected in its own coroutine on
 * lifecycleScope and writes to one view, and both success and skip lead to navigateToMain.
 */
package com.dravolia.ui.auth

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.remote.RemoteConfigManager
import com.dravolia.databinding.ActivityLoginBinding
import com.dravolia.ui.main.MainActivity
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val viewModel: LoginViewModel by viewModels()
    @Inject lateinit var preferencesManager: PreferencesManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Load logo
        val logoView = findViewById<ImageView>(R.id.login_logo)
        Glide.with(this)
            .load("${RemoteConfigManager.baseUrl}image/logo")
            .into(logoView)

        // Apply custom fonts
        val fontBold = FontHelper.getBold(this)
        val fontRegular = FontHelper.getRegular(this)
        
        binding.tvCode.typeface = fontBold
        binding.tvStatus.typeface = fontRegular
        binding.btnSkip.typeface = fontBold
        
        // This runs after the per-view typefaces above, so every TextView in the tree ends up with
        // the bold font, Buttons included since they are TextViews.
        applyFontToViewGroup(binding.root, fontBold)

        // Only the first value of each preference flow is read, once, so later changes to these
        // stored values do not update this screen while it is open.
        lifecycleScope.launch {
            // Load custom code URL from preferences
            val codeUrl = preferencesManager.castUrl.first()
            
            // Check if skip button should be hidden
            val hideSkip = preferencesManager.skipButtonHidden.first()

            // With an empty URL, tvCodeUrl keeps whatever visibility the layout gives it.
            if (codeUrl.isNotEmpty()) {
                binding.tvCodeUrl.text = codeUrl
                binding.tvCodeUrl.visibility = android.view.View.VISIBLE
                binding.tvCodeUrl.typeface = fontBold // Bold for URL
            }

            if (hideSkip) {
                binding.btnSkip.visibility = android.view.View.GONE
            } else {
                // Focus on a visible skip button also triggers the focus listener below, which
                // scales it up by 1.1 over 200 ms and darkens its text.
                binding.btnSkip.requestFocus()
            }
        }

        // The collectors start before generateCode is called and run until lifecycleScope is
        // cancelled when the activity is destroyed.
        observeViewModel()

        // Auto-generate code immediately
        viewModel.generateCode()

        // Handle skip button click
        binding.btnSkip.setOnClickListener {
            // Skip opens the main screen without waiting for login to finish.
            navigateToMain()
        }

        // Scale and recolor the skip button when it gains or loses focus
        binding.btnSkip.setOnFocusChangeListener { v, hasFocus ->
            v.animate().scaleX(if (hasFocus) 1.1f else 1f).scaleY(if (hasFocus) 1.1f else 1f).setDuration(200).start()
            (v as? android.widget.Button)?.setTextColor(if (hasFocus) android.graphics.Color.parseColor("#141414") else android.graphics.Color.parseColor("#BBFFFFFF"))
        }
    }

    /**
     * Walks the tree depth-first. Views that are neither TextViews nor ViewGroups are left as they
     * are.
     */
    private fun applyFontToViewGroup(viewGroup: android.view.ViewGroup, font: android.graphics.Typeface) {
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i)
            if (view is android.widget.TextView) {
                view.typeface = font
            } else if (view is android.view.ViewGroup) {
                applyFontToViewGroup(view, font)
            }
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.tvCode.collect { code ->
                if (!code.isNullOrEmpty()) {
                    binding.tvCode.text = formatCode(code)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.statusText.collect { status ->
                binding.tvStatus.text = status
            }
        }

        lifecycleScope.launch {
            viewModel.loginSuccess.collect { success ->
                if (success) {
                    binding.tvStatus.text = "✅ تم تسجيل الدخول بنجاح!"
                    navigateToMain()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.error.collect { error ->
                if (!error.isNullOrEmpty()) {
                    binding.tvStatus.text = error
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isLoading.collect { isLoading ->
                binding.progressBar.visibility =
                    if (isLoading) android.view.View.VISIBLE else android.view.View.GONE
            }
        }
    }

    private fun formatCode(code: String): String {
        return code
    }

    private fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // finish removes this screen from the back stack, so pressing Back in MainActivity does
        // not return here.
        finish()
    }
}
