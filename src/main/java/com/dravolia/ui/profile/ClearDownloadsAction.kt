/*
 * Empties the activity's downloads folder on its lifecycle scope, then refreshes the shown storage
 * figure and confirms with a toast.
 */
package com.dravolia.ui.profile

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dravolia.R
import kotlinx.coroutines.launch

/**
 * حذف كل ملفات التحميلات من مجلد التحميلات + تحديث مساحة التخزين.
 */
class ClearDownloadsAction(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.lifecycleScope.launch {
            val dir = activity.downloadsDir
            // The folder itself stays; only its entries are removed, and a null listing is
            // skipped.
            if (dir.exists()) dir.listFiles()?.forEach { it.deleteRecursively() }
            activity.updateDownloadSpace()
            Toast.makeText(activity, activity.getString(R.string.downloads_deleted), Toast.LENGTH_SHORT).show()
        }
    }
}
