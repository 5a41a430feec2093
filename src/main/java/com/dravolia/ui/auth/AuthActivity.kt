/*
 * Runs the sign-in screen, where the user logs in or registers with email and password, signs in
 * with a Google account, opens a separate TV code screen, or skips straight to the main screen.
 * onCreate wires everything in a fixed order, and the Google client is built before any button can
 * launch it. Button taps only pass input to AuthViewModel. Results come back through its
 * authSuccess, error and isLoading flows, which observeViewModel collects to show errors, toggle
 * the progress bar, disable buttons and move to MainActivity on success. isLoginMode decides
 * whether submit logs in or registers.
 */
package com.dravolia.ui.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.remote.RemoteConfigManager
import com.dravolia.databinding.ActivityAuthBinding
import com.dravolia.ui.main.MainActivity
import com.dravolia.utils.FontHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AuthActivity : Hilt_AuthActivity() {

    private lateinit var binding: ActivityAuthBinding
    @Inject lateinit var preferencesManager: PreferencesManager
    private val viewModel: AuthViewModel by viewModels()
    private lateinit var googleSignInClient: GoogleSignInClient

    /**
     * Read by the submit button to pick login or register. It is set only through setLoginMode, so
     * the visible fields and button text stay in step with it.
     */
    private var isLoginMode = true

    override fun attachBaseContext(newBase: android.content.Context) {
        // Wraps the base context through LocaleHelper before any resources are used, so strings
        // loaded later come from the wrapped context.
        super.attachBaseContext(com.dravolia.utils.LocaleHelper.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupGoogleSignIn must run before setupButtons, because the Google button's handler
        // reads googleSignInClient, a lateinit that throws if it is still unset.
        setupGoogleSignIn()
        applyFonts()
        loadLogo()
        setupTabs()
        setupButtons()
        observeViewModel()
        // The preference is read inside a coroutine, so the skip button may show briefly before it
        // is hidden.
        checkSkipButton()
    }

    // ── Setup Google Sign In ───────────────────────────
    private fun setupGoogleSignIn() {
        // Requests a server auth code and the email address. The resulting client is the one the
        // Google button signs out and relaunches.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestServerAuthCode(
                "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
            )
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    // ── Google Sign In Launcher ────────────────────────
    private val googleSignInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        // The server auth code is preferred. If it is null or empty, the account's id token is
        // sent instead. If both are empty, a toast is shown and no login is attempted. A null
        // account also falls through to the toast.
        try {
            val account = task.getResult(ApiException::class.java)
            val serverAuthCode = account?.serverAuthCode
            if (!serverAuthCode.isNullOrEmpty()) {
                viewModel.loginWithGoogle(serverAuthCode)
            } else {
                // serverAuthCode فاضي — جرب idToken كـ fallback
                val idToken = account?.idToken
                if (!idToken.isNullOrEmpty()) {
                    viewModel.loginWithGoogle(idToken)
                } else {
                    Toast.makeText(this, getString(R.string.google_token_failed), Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: ApiException) {
            // Failures and cancellations arrive as ApiException, and the numeric status code is
            // shown as text, so a code of 7 appears as "7".
            Toast.makeText(this, getString(R.string.google_login_error, e.statusCode.toString()), Toast.LENGTH_SHORT).show()
        }
    }

    // ── Fonts ──────────────────────────────────────────
    private fun applyFonts() {
        val bold = FontHelper.getBold(this)
        val regular = FontHelper.getRegular(this)
        // Bold is applied to every TextView in the tree first, and the inputs and error label are
        // then reset to regular. Reversing the order would leave them bold.
        applyFontToViewGroup(binding.root, bold)
        binding.inputEmail.typeface = regular
        binding.inputPassword.typeface = regular
        binding.inputName.typeface = regular
        binding.authError.typeface = regular
    }

    private fun loadLogo() {
        // The path is appended directly to baseUrl, so baseUrl needs a trailing slash for the two
        // parts to join into a valid path.
        Glide.with(this)
            .load(RemoteConfigManager.baseUrl + "image/logo")
            .into(binding.authLogo)
    }

    // ── Tabs ───────────────────────────────────────────
    private fun setupTabs() {
        // Called once here so the screen starts with the tabs, name field and button text already
        // matching login mode.
        setLoginMode(true)

        binding.tabLogin.setOnClickListener { setLoginMode(true) }
        binding.tabRegister.setOnClickListener { setLoginMode(false) }

        // Enlarges a focused tab by 5% over 150 ms and restores its size when focus leaves, which
        // shows where focus is during key navigation.
        val tabFocusListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            v.animate().scaleX(if (hasFocus) 1.05f else 1f)
                .scaleY(if (hasFocus) 1.05f else 1f)
                .setDuration(150).start()
        }
        binding.tabLogin.onFocusChangeListener = tabFocusListener
        binding.tabRegister.onFocusChangeListener = tabFocusListener
    }

    private fun setLoginMode(login: Boolean) {
        isLoginMode = login
        // Clears the ViewModel error and hides the label so a message from one mode does not carry
        // over into the other.
        viewModel.clearError()
        binding.authError.visibility = android.view.View.GONE

        binding.tabLogin.isSelected = login
        binding.tabRegister.isSelected = !login
        // The selected tab is white and the other is grey. The two lines mirror each other and
        // must change together.
        binding.tabLogin.setTextColor(if (login) Color.WHITE else Color.parseColor("#AAAAAA"))
        binding.tabRegister.setTextColor(if (login) Color.parseColor("#AAAAAA") else Color.WHITE)

        // إظهار/إخفاء حقل الاسم
        binding.inputName.visibility = if (login) android.view.View.GONE else android.view.View.VISIBLE

        // تغيير نص الزرار
        binding.btnSubmit.text = if (login) getString(R.string.login_btn_text) else getString(R.string.register_btn_text)

        // Focus على الإيميل
        binding.inputEmail.requestFocus()
    }

    // ── Buttons ────────────────────────────────────────
    private fun setupButtons() {
        // Focus effects
        val focusEffect = android.view.View.OnFocusChangeListener { v, hasFocus ->
            v.animate().scaleX(if (hasFocus) 1.04f else 1f)
                .scaleY(if (hasFocus) 1.04f else 1f)
                .setDuration(150).start()
        }
        // Same focus effect as the tabs, but at 4%, and shared by all four buttons.
        binding.btnSubmit.onFocusChangeListener = focusEffect
        binding.btnGoogle.onFocusChangeListener = focusEffect
        binding.btnSkip.onFocusChangeListener = focusEffect
        binding.btnTvCode.onFocusChangeListener = focusEffect

        // زرار الإرسال — Login أو Register
        binding.btnSubmit.setOnClickListener {
            // Field text is passed untrimmed and unchecked. In login mode the hidden name field is
            // ignored.
            if (isLoginMode) {
                viewModel.loginWithEmail(
                    binding.inputEmail.text.toString(),
                    binding.inputPassword.text.toString()
                )
            } else {
                viewModel.register(
                    binding.inputName.text.toString(),
                    binding.inputEmail.text.toString(),
                    binding.inputPassword.text.toString()
                )
            }
        }

        // زرار Google
        binding.btnGoogle.setOnClickListener {
            // Signing out first clears the cached Google account, so every tap shows the account
            // picker instead of reusing the last account. The launch waits for sign-out to
            // complete, whether it succeeded or failed.
            googleSignInClient.signOut().addOnCompleteListener {
                googleSignInLauncher.launch(googleSignInClient.signInIntent)
            }
        }

        // زرار كود التلفزيون
        binding.btnTvCode.setOnClickListener {
            // Opens LoginActivity on top without finishing this screen, so going back returns
            // here.
            startActivity(Intent(this, com.dravolia.ui.auth.LoginActivity::class.java))
        }

        // زرار تخطي
        binding.btnSkip.setOnClickListener {
            navigateToMain()
        }
    }

    private fun checkSkipButton() {
        lifecycleScope.launch {
            // first() takes only the current stored value, so later changes to the preference do
            // not hide or show the button.
            if (preferencesManager.skipButtonHidden.first()) {
                binding.btnSkip.visibility = android.view.View.GONE
            }
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Only true navigates, and false emissions are ignored. The collector belongs to
            // lifecycleScope, so it stops when the activity is destroyed.
            viewModel.authSuccess.collect { success ->
                if (success) {
                    Toast.makeText(this@AuthActivity, getString(R.string.login_success), Toast.LENGTH_SHORT).show()
                    navigateToMain()
                }
            }
        }

        lifecycleScope.launch {
            // A null or empty value hides the label, and any other value replaces its text.
            viewModel.error.collect { error ->
                if (!error.isNullOrEmpty()) {
                    binding.authError.text = error
                    binding.authError.visibility = android.view.View.VISIBLE
                } else {
                    binding.authError.visibility = android.view.View.GONE
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isLoading.collect { isLoading ->
                binding.authProgress.visibility = if (isLoading) android.view.View.VISIBLE else android.view.View.GONE
                // Submit and Google are disabled while a request runs. The skip and TV code
                // buttons stay enabled.
                binding.btnSubmit.isEnabled = !isLoading
                binding.btnGoogle.isEnabled = !isLoading
            }
        }
    }

    private fun navigateToMain() {
        // finish removes this screen so that going back from MainActivity does not return to
        // sign-in.
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Walks the view tree depth-first, recursing into nested groups. Views that are neither text
     * nor groups are skipped.
     */
    private fun applyFontToViewGroup(viewGroup: android.view.ViewGroup, font: android.graphics.Typeface) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            when (child) {
                is TextView -> child.typeface = font
                is android.view.ViewGroup -> applyFontToViewGroup(child, font)
            }
        }
    }
}
