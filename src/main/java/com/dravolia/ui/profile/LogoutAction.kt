/*
 * A no-argument callable that simply delegates to the activity's performLogout.
 */
package com.dravolia.ui.profile

// ───────────────────── Logout ─────────────────────

class LogoutAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() = activity.performLogout()
}
