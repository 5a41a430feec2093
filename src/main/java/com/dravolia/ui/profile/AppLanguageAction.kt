/*
 * Passes selectedCode unchanged to the activity's preferences manager; invoke suspends, so callers
 * need a coroutine.
 */
package com.dravolia.ui.profile

/**
 * حفظ لغة التطبيق المختارة.
 */
class AppLanguageAction(
    private val activity: ProfileActivity,
    private val selectedCode: String
) {
    suspend operator fun invoke() {
        activity.preferencesManager.saveAppLanguage(selectedCode)
    }
}
