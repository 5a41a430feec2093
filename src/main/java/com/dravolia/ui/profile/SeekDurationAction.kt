/*
 * Hands the selected integer unchanged to the preferences manager's saveSeekDuration; invoke
 * suspends while saving.
 */
package com.dravolia.ui.profile

/**
 * حفظ مدة الانتقال للأمام / الخلف.
 */
class SeekDurationAction(
    private val activity: ProfileActivity,
    private val selected: Int
) {
    suspend operator fun invoke() {
        activity.preferencesManager.saveSeekDuration(selected)
    }
}
