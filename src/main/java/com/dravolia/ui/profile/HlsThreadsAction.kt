package com.dravolia.ui.profile

/**
 * حفظ عدد الخيوط المتوازية لتحميل HLS.
 */
class HlsThreadsAction(
    private val activity: ProfileActivity,
    private val selected: Int
) {
    /**
     * The thread count is saved as given, with no bounds check here.
     */
    suspend operator fun invoke() {
        activity.preferencesManager.saveHlsParallelThreads(selected)
    }
}
