/*
 * Saves values[which] as the download location; which must index into values, otherwise the lookup
 * throws.
 */
package com.dravolia.ui.profile

/**
 * اختيار مجلد التحميلات وحفظ الاختيار.
 */
class DownloadLocationAction(
    private val activity: ProfileActivity,
    private val values: Array<String>,
    private val which: Int
) {
    suspend operator fun invoke() {
        activity.preferencesManager.saveDownloadLocation(values[which])
    }
}
