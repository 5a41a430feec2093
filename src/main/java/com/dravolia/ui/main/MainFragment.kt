/*
 * Runs the main TV screen: a sidebar of navigation items beside a content frame that holds one
 * section fragment at a time, plus a shared hero panel and a profile dialog. onViewCreated sets
 * the window background, wires the nav items and avatar, then commits the home section. A D-pad
 * press on a nav item goes through openSection to commitNavigation, which moves the highlight and
 * swaps the child fragment. currentNavId and hasLoadedInitial are the shared state that decide
 * whether picking a section reloads its page or only returns focus to it. The login flag from
 * PreferencesManager is observed to show or hide the avatar, favorites and login items.
 */
package com.dravolia.ui.main

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.leanback.app.BackgroundManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dravolia.R
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.model.Media
import com.dravolia.data.repository.AuthRepository
import com.dravolia.ui.auth.LoginActivity
import com.dravolia.ui.main.fragments.AnimePageFragment
import com.dravolia.ui.main.fragments.DubbedPageFragment
import com.dravolia.ui.main.fragments.FavoritesPageFragment
import com.dravolia.ui.main.fragments.HomePageFragment
import com.dravolia.ui.main.fragments.MoviesPageFragment
import com.dravolia.ui.main.fragments.SearchPageFragment
import com.dravolia.ui.main.fragments.SeriesPageFragment
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainFragment : Hilt_MainFragment(R.layout.fragment_main) {

    @Inject
    lateinit var preferencesManager: PreferencesManager
    @Inject
    lateinit var authRepository: AuthRepository

    private lateinit var sidebar: ViewGroup
    /**
     * Id of the section on screen now; commitNavigation compares a new id against it to decide
     * whether the child fragment must be replaced.
     */
    private var currentNavId: Int = R.id.nav_home

    /**
     * Visiting order for the icon-item loop in setupNavItems; category ids in this list are
     * skipped there and wired by the catIds loop instead.
     */
    private val navEntries = listOf(
        R.id.nav_home, R.id.nav_search, R.id.nav_movies, R.id.nav_series,
        R.id.nav_dubbed, R.id.nav_anime, R.id.nav_favorites
    )

    /**
     * Only showSidebar and hideSidebar change this, and each returns early when the flag already
     * has the requested value, so repeated calls do nothing.
     */
    var isSidebarExpanded: Boolean = false
        private set

    /**
     * Sidebar widths in dp, turned into pixels with the display density; for example 64 dp at
     * density 2.0 becomes 128 px.
     */
    private val COLLAPSED_DP = 64
    private val EXPANDED_DP  = 240
    /**
     * Stays false until the first commitNavigation passes its early-return check; after that,
     * choosing the current section again keeps the existing page.
     */
    private var hasLoadedInitial = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the posted block below calls setSidebarWidth, which reads this
        // field.
        sidebar = view.findViewById(R.id.nav_sidebar)

        setupBackground()
        setupNavItems(view)
        setupUserAvatar(view)
        // currentNavId already equals nav_home here, but hasLoadedInitial is still false, so the
        // home page is committed anyway and the flag becomes true.
        commitNavigation(R.id.nav_home)

        // Runs after the view is attached; if the content frame has no visible focusable child by
        // then, focusContent falls back to focusing the frame itself.
        view.post {
            setSidebarWidth(COLLAPSED_DP)
            focusContent() // Focus home content initially
        }
    }

    private fun setupUserAvatar(view: View) {
        // Returns quietly when the layout has no avatar view, so none of the login handling below
        // is set up.
        val avatar = view.findViewById<ImageView>(R.id.nav_user_avatar) ?: return
        // The login flag is followed, so a later login or logout updates the avatar.
        preferencesManager.isLoggedIn.distinctUntilChanged().onEach { isLoggedIn ->
            if (!isLoggedIn) {
                // On logout the avatar is hidden and the rest of the block is skipped; listeners
                // set by an earlier login stay attached but a GONE view cannot take focus.
                avatar.visibility = View.GONE
                return@onEach
            }
            // Reads the stored URL once per login-flag change; a URL change on its own does not
            // rerun this block.
            val avatarUrl = preferencesManager.userAvatar.first()

            avatar.visibility = View.VISIBLE
            // Set focus background
            avatar.setBackgroundResource(R.drawable.bg_avatar_focus)
            // With the oval outline, clipping cuts both the focus background and the image to a
            // circle; the outline is computed from the view's current size.
            avatar.clipToOutline = true
            avatar.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    outline.setOval(0, 0, view.width, view.height)
                }
            }

            // An empty URL falls back to a local drawable tinted white instead of a Glide load.
            if (avatarUrl.isNotEmpty()) {
                Glide.with(this@MainFragment)
                    .load(avatarUrl)
                    .circleCrop()
                    .into(avatar)
            } else {
                avatar.setImageResource(R.drawable.ic_menu_favorites)
                avatar.setColorFilter(Color.WHITE)
            }

            avatar.isFocusable = true
            avatar.isClickable = true
            // Set on every login emission; each call replaces the previous listener, so repeated
            // logins do not stack clicks.
            avatar.setOnClickListener {
                showProfileDialog()
            }
            // Focus scales the avatar to 1.3 over 150 ms and back to 1.0 when focus leaves.
            avatar.setOnFocusChangeListener { v, hasFocus ->
                v.animate().scaleX(if (hasFocus) 1.3f else 1.0f)
                    .scaleY(if (hasFocus) 1.3f else 1.0f)
                    .setDuration(150).start()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Builds the profile card in code, then inside a coroutine reads seven stored user values with
     * first(); the dialog is only shown after every read returns.
     */
    private fun showProfileDialog() {
        val ctx = requireContext()
        val font = FontHelper.getBold(ctx)
        // Converts dp to pixels and truncates; for example dp(32) at density 1.5 gives 48 px.
        val dp = { v: Int -> (v * ctx.resources.displayMetrics.density).toInt() }

        // The translucent, title-less theme lets the dimmed container below fill the whole screen.
        val dialog = Dialog(ctx, android.R.style.Theme_Translucent_NoTitleBar)

        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#E6141414"))
            setPadding(dp(32), dp(28), dp(32), dp(28))
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#1A1A1A"))
                cornerRadius = dp(16).toFloat()
                setStroke(1, Color.parseColor("#33FFFFFF"))
            }
        }

        // Launched in the fragment's lifecycle scope, so the reads and the dialog setup are
        // cancelled if the fragment is destroyed first.
        lifecycleScope.launch {
            val name = preferencesManager.userName.first()
            val email = preferencesManager.userEmail.first()
            val premium = preferencesManager.userPremium.first()
            val pack = preferencesManager.userPack.first()
            val expired = preferencesManager.userExpired.first()
            val avatar = preferencesManager.userAvatar.first()
            // Captured now and handed to logout later, so the logout call uses the id stored when
            // the dialog opened.
            val userId = preferencesManager.userId.first()

            // Avatar
            val avatarView = ImageView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(dp(72), dp(72)).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                    bottomMargin = dp(16)
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
                clipToOutline = true
                outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setOval(0, 0, view.width, view.height)
                    }
                }
            }
            // Without a URL the circle stays empty; no placeholder image is set.
            if (avatar.isNotEmpty()) {
                Glide.with(ctx).load(avatar).circleCrop().into(avatarView)
            }
            root.addView(avatarView)

            // Name
            root.addView(TextView(ctx).apply {
                // An empty stored name is replaced by a fixed default label.
                text = name.ifEmpty { "مستخدم" }
                typeface = font
                textSize = 20f
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            })

            // Email
            root.addView(TextView(ctx).apply {
                text = email
                textSize = 13f
                setTextColor(Color.parseColor("#99FFFFFF"))
                gravity = Gravity.CENTER
                setPadding(0, dp(4), 0, dp(12))
            })

            // Divider
            root.addView(View(ctx).apply {
                setBackgroundColor(Color.parseColor("#33FFFFFF"))
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                ).apply { bottomMargin = dp(12) }
            })

            // Status
            val statusText = if (premium == 1) "⭐ بريميوم" else "مجاني"
            // Only a stored value of exactly 1 counts as premium; any other number gets the free
            // label and the grey color.
            val statusColor = if (premium == 1) "#FFD700" else "#AAAAAA"
            root.addView(TextView(ctx).apply {
                text = "الحالة: $statusText"
                typeface = font
                textSize = 15f
                setTextColor(Color.parseColor(statusColor))
                setPadding(0, dp(4), 0, dp(4))
            })

            // The package row is left out when the stored value is empty; the expiry row below
            // follows the same rule.
            if (pack.isNotEmpty()) {
                root.addView(TextView(ctx).apply {
                    text = "الباقة: $pack"
                    textSize = 14f
                    setTextColor(Color.parseColor("#BBBBBB"))
                    setPadding(0, dp(2), 0, dp(2))
                })
            }

            if (expired.isNotEmpty()) {
                root.addView(TextView(ctx).apply {
                    text = "ينتهي: $expired"
                    textSize = 14f
                    setTextColor(Color.parseColor("#BBBBBB"))
                    setPadding(0, dp(2), 0, dp(12))
                })
            }

            // Logout button
            val logoutBtn = LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER
                setPadding(dp(20), dp(12), dp(20), dp(12))
                isFocusable = true
                isClickable = true
                background = GradientDrawable().apply {
                    setColor(Color.parseColor("#E50914"))
                    cornerRadius = dp(8).toFloat()
                }
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply { topMargin = dp(8) }
                // The dialog is closed first, then logout runs in the fragment scope, so closing
                // the dialog does not cancel the call.
                setOnClickListener {
                    dialog.dismiss()
                    lifecycleScope.launch { authRepository.logout(userId) }
                }
                // Each focus change installs a new drawable with the same 8 dp corners, switching
                // only the fill color.
                setOnFocusChangeListener { v, hasFocus ->
                    v.background = GradientDrawable().apply {
                        setColor(Color.parseColor(if (hasFocus) "#FF1A24" else "#E50914"))
                        cornerRadius = dp(8).toFloat()
                    }
                }
            }
            logoutBtn.addView(TextView(ctx).apply {
                text = "تسجيل الخروج"
                typeface = font
                textSize = 15f
                setTextColor(Color.WHITE)
            })
            root.addView(logoutBtn)

            // Full-screen dimmed layer behind the card; clicking it closes the dialog.
            val dialogContainer = FrameLayout(ctx).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                setBackgroundColor(Color.parseColor("#80000000"))
                setOnClickListener { dialog.dismiss() }
            }
            // The card is a fixed 360 dp wide, centred, and as tall as its rows need.
            dialogContainer.addView(root, FrameLayout.LayoutParams(dp(360), FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            })
            dialog.setContentView(dialogContainer)
            dialog.show()
            // Requested after show so the first D-pad press acts on the logout button.
            logoutBtn.requestFocus()
        }
    }

    /**
     * Attaches the leanback BackgroundManager to the activity window only if it is not attached
     * yet, then sets the dark color; any exception is swallowed, leaving the default background.
     */
    private fun setupBackground() {
        try {
            val act = activity ?: return
            val bgMgr = BackgroundManager.getInstance(act)
            if (!bgMgr.isAttached) bgMgr.attach(act.window)
            bgMgr.setColor(ContextCompat.getColor(requireContext(), R.color.bg_dark))
        } catch (_: Exception) {}
    }

    private fun setupNavItems(view: View) {
        val font = FontHelper.getBold(requireContext())

        // Icon-style items mapped to their drawable; an id missing from this map is skipped by the
        // loop below.
        val iconOnlyIds = mapOf(
            R.id.nav_home      to Pair(R.drawable.ic_menu_home, "الرئيسية"),
            R.id.nav_search    to Pair(R.drawable.ic_menu_search, "البحث"),
            R.id.nav_favorites to Pair(R.drawable.ic_menu_favorites, "المفضلة"),
            R.id.nav_login     to Pair(R.drawable.ic_menu_login, "تسجيل الدخول")
        )

        // Category items that show a text label instead of an icon.
        val catIds = mapOf(
            R.id.nav_movies to "أفلام",
            R.id.nav_series to "مسلسلات",
            R.id.nav_dubbed to "مدبلج",
            R.id.nav_anime  to "إنمي"
        )

        // Hide favorites if not logged in, hide login if logged in
        preferencesManager.isLoggedIn.onEach { isLoggedIn ->
            view.findViewById<View>(R.id.nav_favorites)?.visibility = if (isLoggedIn) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.nav_login)?.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Login nav item shows its icon only
        view.findViewById<View>(R.id.nav_login)?.let { loginNav ->
            val loginIcon = loginNav.findViewById<ImageView?>(R.id.nav_icon)
            // The login item shows only a grey icon that turns white on focus; a click starts
            // LoginActivity.
            val loginTitle = loginNav.findViewById<TextView?>(R.id.nav_title)
            loginIcon?.setImageResource(R.drawable.ic_menu_login)
            loginTitle?.visibility = View.GONE
            loginIcon?.setColorFilter(Color.parseColor("#B0BEC5"))

            loginNav.setOnFocusChangeListener { v, hasFocus ->
                loginIcon?.setColorFilter(
                    if (hasFocus) Color.WHITE else Color.parseColor("#B0BEC5")
                )
                v.animate().scaleX(if (hasFocus) 1.06f else 1.0f)
                    .scaleY(if (hasFocus) 1.06f else 1.0f).setDuration(100).start()
            }
            loginNav.setOnClickListener {
                startActivity(Intent(requireContext(), LoginActivity::class.java))
            }
        }

        navEntries.forEach { navId ->
            if (navId in catIds) return@forEach
            // Returns early for any id without an icon entry, so such items get no listeners.
            val (iconRes, _) = iconOnlyIds[navId] ?: return@forEach
            val nv = view.findViewById<View>(navId) ?: return@forEach
            val icon = nv.findViewById<ImageView?>(R.id.nav_icon)
            val title = nv.findViewById<TextView?>(R.id.nav_title)
            icon?.setImageResource(iconRes)
            title?.visibility = View.GONE
            title?.typeface = font
            // Initial tint: highlighted only if this item is the current section.
            applyTint(icon, title, navId == currentNavId, false)

            // currentNavId is read when focus changes, so the tint follows sections committed
            // after setup.
            nv.setOnFocusChangeListener { v, hasFocus ->
                applyTint(icon, title, navId == currentNavId, hasFocus)
                nv.animate().scaleX(if (hasFocus) 1.06f else 1f)
                    .scaleY(if (hasFocus) 1.06f else 1f).setDuration(100).start()
            }
            // Acts only on ACTION_DOWN so one press opens the section once; right, center and
            // enter are consumed, while other keys return false and keep default focus movement.
            nv.setOnKeyListener { _, keyCode, event ->
                when {
                    event.action != KeyEvent.ACTION_DOWN -> false
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER -> { openSection(navId); true }
                    else -> false
                }
            }
        }

        // Category items get their label text and font and the same key handling as the icon
        // items.
        catIds.forEach { (navId, label) ->
            val nv = view.findViewById<View>(navId) ?: return@forEach
            val tv = nv.findViewById<TextView?>(R.id.nav_text_label)
            tv?.text = label
            tv?.typeface = font
            val active = navId == currentNavId
            // isActivated marks the current section for any activated-state styling on the item.
            nv.isActivated = active
            tv?.setTextColor(if (active) Color.WHITE else Color.parseColor("#FFFFFF"))

            nv.setOnFocusChangeListener { v, hasFocus ->
                // Keep active section always white
                val activeColor = if (navId == currentNavId && !hasFocus) "#FFFFFF" else "#FFFFFF"
                tv?.setTextColor(Color.parseColor(activeColor))
                nv.animate().scaleX(if (hasFocus) 1.06f else 1.0f)
                    .scaleY(if (hasFocus) 1.06f else 1.0f).setDuration(100).start()
            }
            nv.setOnKeyListener { _, keyCode, event ->
                when {
                    event.action != KeyEvent.ACTION_DOWN -> false
                    keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
                    keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                    keyCode == KeyEvent.KEYCODE_ENTER -> { openSection(navId); true }
                    else -> false
                }
            }
        }
    }

    /**
     * alreadyLoaded is taken before commitNavigation, which sets hasLoadedInitial; for example,
     * reselecting Movies while on Movies keeps the page and moves focus into it, while choosing
     * Series replaces the page with no explicit focus call.
     */
    private fun openSection(navId: Int) {
        val alreadyLoaded = navId == currentNavId && hasLoadedInitial
        commitNavigation(navId)
        hideSidebar()
        if (alreadyLoaded) {
            view?.post { focusContent() }
        }
    }

    /**
     * Only flips the flag, fades in the overlay and focuses the current nav item; the sidebar
     * width is not changed here.
     */
    fun showSidebar() {
        if (isSidebarExpanded) return
        isSidebarExpanded = true
        // The flag is set before the view check, so it changes even when no view exists.
        val v = view ?: return

        // Show dark overlay
        val overlay = v.findViewById<View?>(R.id.nav_dark_overlay)
        overlay?.visibility = View.VISIBLE
        overlay?.animate()?.alpha(0.72f)?.setDuration(200)?.start()

        // Focus the active nav item so first D-pad key picks it up
        v.post { v.findViewById<View?>(currentNavId)?.requestFocus() }
    }

    /**
     * The overlay fades to 0 over 200 ms and is set to GONE only in the end action, so the fade
     * stays visible.
     */
    fun hideSidebar() {
        if (!isSidebarExpanded) return
        isSidebarExpanded = false
        val v = view ?: return

        // Hide dark overlay
        val overlay = v.findViewById<View?>(R.id.nav_dark_overlay)
        overlay?.animate()?.alpha(0f)
            ?.setDuration(200)
            ?.withEndAction { overlay?.visibility = View.GONE }
            ?.start()
    }

    /**
     * Walks up the parents from the focused view and returns true if content_frame is that view or
     * one of its ancestors; for example, a card inside a row in the frame gives true, while a nav
     * item reaches the root and gives false.
     */
    fun isContentFocused(): Boolean {
        val v = view ?: return false
        val frame = v.findViewById<ViewGroup?>(R.id.content_frame) ?: return false
        var focused: View? = v.findFocus() ?: return false
        while (focused != null) {
            if (focused === frame) return true
            focused = focused.parent as? View
        }
        return false
    }

    /**
     * Moves the highlight and replaces the page; returns before the swap when there is no view or
     * when the same section was already loaded.
     */
    private fun commitNavigation(navId: Int) {
        val prev = currentNavId
        currentNavId = navId
        val v = view ?: return
        // The old item is cleared before the new one is lit, so when both ids match the item ends
        // up active.
        updateTintById(v, prev, false)
        updateTintById(v, navId, true)

        // Reset hero fallback whenever we switch sections
        updateHeroPanel(null, false)

        // Avoid reloading if we are already on this page and we have loaded it
        if (navId == prev && hasLoadedInitial) return
        hasLoadedInitial = true

        // Any id not listed, such as nav_login, falls back to the home page.
        val fragment: Fragment = when (navId) {
            R.id.nav_home      -> HomePageFragment()
            R.id.nav_search    -> SearchPageFragment()
            R.id.nav_movies    -> MoviesPageFragment()
            R.id.nav_series    -> SeriesPageFragment()
            R.id.nav_dubbed    -> DubbedPageFragment()
            R.id.nav_anime     -> AnimePageFragment()
            R.id.nav_favorites -> FavoritesPageFragment()
            else               -> HomePageFragment()
        }
        // Replaces the page only while the fragment is added; the transaction is committed
        // asynchronously.
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit()
        }
    }

    /**
     * Focuses the first visible focusable view in the content frame, or the frame itself when none
     * is found.
     */
    private fun focusContent() {
        val frame = view?.findViewById<ViewGroup>(R.id.content_frame) ?: return
        val first = firstFocusable(frame)
        if (first != null) {
            first.requestFocus()
        } else {
            frame.requestFocus()
        }
    }

    /**
     * Depth-first search in child order; a focusable, visible group is returned before its
     * children are searched.
     */
    private fun firstFocusable(parent: ViewGroup): View? {
        for (i in 0 until parent.childCount) {
            val c = parent.getChildAt(i)
            if (c.isFocusable && c.visibility == View.VISIBLE) return c
            if (c is ViewGroup) {
                val nested = firstFocusable(c)
                if (nested != null) return nested
            }
        }
        return null
    }

    private fun setSidebarWidth(dp: Int) {
        val px = (dp * requireContext().resources.displayMetrics.density).toInt()
        // The params are assigned again so the new pixel width is applied, then a layout pass is
        // requested.
        sidebar.layoutParams = sidebar.layoutParams.also { it.width = px }
        sidebar.requestLayout()
    }

    private fun animateSidebarWidth(fromDp: Int, toDp: Int) {
        val from = (fromDp * requireContext().resources.displayMetrics.density).toInt()
        val to   = (toDp   * requireContext().resources.displayMetrics.density).toInt()
        ValueAnimator.ofInt(from, to).apply {
            duration = 200
            addUpdateListener { anim -> sidebar.layoutParams = sidebar.layoutParams.also { it.width = anim.animatedValue as Int } }
            start()
        }
    }

    /**
     * Active or focused items get the highlight icon color, white bold text; otherwise both use
     * the muted color and normal weight, with the style applied to the text's current typeface.
     */
    private fun applyTint(icon: ImageView?, text: TextView?, active: Boolean, focused: Boolean) {
        val c = when {
            active || focused -> Color.parseColor("#FF1A1A")
            else              -> Color.parseColor("#eeeaeaff")
        }
        val textColor = when {
            active || focused -> Color.WHITE
            else              -> Color.parseColor("#eeeaeaff")
        }
        icon?.setColorFilter(c)
        text?.setTextColor(textColor)
        if (active || focused) {
            text?.setTypeface(text.typeface, android.graphics.Typeface.BOLD)
        } else {
            text?.setTypeface(text?.typeface, android.graphics.Typeface.NORMAL)
        }
    }

    /**
     * Category items are recognised by having nav_text_label; they only get white text, while icon
     * items go through applyTint as unfocused.
     */
    private fun updateTintById(root: View, navId: Int, active: Boolean) {
        val nv = root.findViewById<View?>(navId) ?: return
        nv.isActivated = active
        val categoryLabel = nv.findViewById<TextView?>(R.id.nav_text_label)
        if (categoryLabel != null) {
            categoryLabel.setTextColor(Color.parseColor("#FFFFFF"))
            return
        }
        val icon = nv.findViewById<ImageView?>(R.id.nav_icon)
        val title = nv.findViewById<TextView?>(R.id.nav_title)
        applyTint(icon, title, active, false)
    }

    /**
     * Fills the shared hero panel from a Media; it hides the panel when isVisible is false or
     * media is null, and each empty field hides its own row.
     */
    fun updateHeroPanel(media: Media?, isVisible: Boolean) {
        val root = view ?: return
        val heroPanel = root.findViewById<View?>(R.id.global_hero_panel) ?: return

        if (isVisible && media != null) {
            heroPanel.visibility = View.VISIBLE

            val title = root.findViewById<TextView?>(R.id.hero_title)
            val synopsis = root.findViewById<TextView?>(R.id.hero_synopsis)
            val matchPercent = root.findViewById<TextView?>(R.id.hero_match_percent)
            val year = root.findViewById<TextView?>(R.id.hero_year)
            val age = root.findViewById<TextView?>(R.id.hero_age)
            val quality = root.findViewById<TextView?>(R.id.hero_quality)
            val genre = root.findViewById<TextView?>(R.id.hero_genre)
            val brandText = root.findViewById<TextView?>(R.id.hero_brand_text)

            val bold = FontHelper.getBold(requireContext())
            val regular = FontHelper.getRegular(requireContext())

            title?.typeface = bold
            matchPercent?.typeface = bold
            age?.typeface = bold
            quality?.typeface = bold
            brandText?.typeface = bold
            year?.typeface = regular
            genre?.typeface = regular
            synopsis?.typeface = regular

            title?.text = media.title ?: ""

            // A null rating counts as 0 and hides the match row; otherwise the rating times 10 is
            // truncated, so 7.85 shows as 78%.
            val rating = media.voteAverage ?: 0.0
            if (rating > 0) {
                val percent = (rating * 10).toInt()
                matchPercent?.text = "$percent%"
                matchPercent?.visibility = View.VISIBLE
            } else {
                matchPercent?.visibility = View.GONE
            }

            // Takes the first four characters, for example 2021 from 2021-05-01; a non-null but
            // empty releaseDate gives an empty result without trying firstAirDate, so the year row
            // is hidden.
            val releaseYear = media.releaseDate?.take(4) ?: media.firstAirDate?.take(4)
            if (!releaseYear.isNullOrEmpty()) {
                year?.text = releaseYear
                year?.visibility = View.VISIBLE
            } else {
                year?.visibility = View.GONE
            }

            // genresList is preferred, otherwise genre names with nulls dropped; only the first
            // genre is shown.
            val gList = media.genresList ?: media.genres?.mapNotNull { it.name }
            if (!gList.isNullOrEmpty()) {
                genre?.text = gList.first()
                genre?.visibility = View.VISIBLE
            } else {
                genre?.visibility = View.GONE
            }

            // overview is preferred over subtitle; an empty but non-null overview does not fall
            // back, so the synopsis row is hidden.
            val desc = media.overview ?: media.subtitle
            if (!desc.isNullOrEmpty()) {
                synopsis?.text = desc
                synopsis?.visibility = View.VISIBLE
            } else {
                synopsis?.visibility = View.GONE
            }

        } else {
            heroPanel.visibility = View.GONE
        }
    }
}
