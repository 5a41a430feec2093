/*
 * A no-argument callable that forwards straight to the activity's performDeleteAccount.
 */
package com.dravolia.ui.profile

// ─── Destructive actions ───────────────────────────────────────

class DeleteAccountAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() = activity.performDeleteAccount()
}
