/*
 * Deletes every watch-history row through the DAO inside the activity's lifecycle scope, then
 * shows a confirmation toast.
 */
package com.dravolia.ui.profile

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dravolia.R
import kotlinx.coroutines.launch

/**
 * حذف كل سجل المشاهدة مع Toast تأكيدي.
 */
class ClearHistoryAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            // The toast runs only after deleteAll returns, so a failure there skips it.
            activity.watchHistoryDao.deleteAll()
            Toast.makeText(activity, activity.getString(R.string.history_cleared), Toast.LENGTH_SHORT).show()
        }
    }
}
