package com.dravolia.ui.profile

/**
 * اختيار نسبة العرض الطبيعي للفيديو.
 * يحفظ الاختيار في PreferencesManager.
 */
class AspectRatioAction(
    private val activity: ProfileActivity,
    private val which: Int
) {
    /**
     * which is saved as given, with no range check here.
     */
    suspend operator fun invoke() {
        activity.preferencesManager.saveDefaultAspectRatio(which)
    }
}
