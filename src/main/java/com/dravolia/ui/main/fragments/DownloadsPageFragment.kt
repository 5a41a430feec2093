/*
 * Shows the download list as a page hosted by a BrowseSupportFragment, which reaches it through
 * the main fragment adapter. The view starts as an empty-state layout, and a RecyclerView is added
 * into the same root. Each emission from the DAO flow feeds the list and shows the empty state
 * only when there are no rows. Row buttons pause or resume through DownloadService, delete the
 * download, or play the downloaded file in PlayerActivity.
 */
package com.dravolia.ui.main.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.app.BrowseSupportFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.R
import com.dravolia.data.local.DownloadDao
import com.dravolia.data.local.DownloadEntity
import com.dravolia.ui.adapter.DownloadItemAdapter
import com.dravolia.ui.download.DownloadService
import com.dravolia.ui.player.PlayerActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DownloadsPageFragment : Hilt_DownloadsPageFragment(), BrowseSupportFragment.MainFragmentAdapterProvider {
    @Inject
    lateinit var downloadDao: DownloadDao

    /**
     * Returned to BrowseSupportFragment so it can treat this fragment as a page.
     */
    private val mMainFragmentAdapter = BrowseSupportFragment.MainFragmentAdapter<DownloadsPageFragment>(this)

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return mMainFragmentAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root of this layout must be a ViewGroup, because onViewCreated casts it to add the
        // list.
        return inflater.inflate(R.layout.layout_empty_state, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyIcon = view.findViewById<ImageView>(R.id.empty_icon)
        val emptyTitle = view.findViewById<TextView>(R.id.empty_title)
        val emptySubtitle = view.findViewById<TextView>(R.id.empty_subtitle)

        // The shared empty-state layout is filled in here with content for downloads.
        emptyIcon.setImageResource(R.drawable.ic_menu_downloads)
        emptyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
        emptyTitle.text = "لا توجد تحميلات"
        emptySubtitle.text = "حمّل أفلامك ومسلسلاتك لمشاهدتها\nبدون إنترنت في أي وقت"

        // The downloads list takes the empty state's place while there are rows.
        val adapter = DownloadItemAdapter(
            onPauseResume = { item ->
                if (item.status == "downloading") DownloadService.pauseDownload(requireContext(), item.id)
                else DownloadService.resumeDownload(requireContext(), item.id)
            },
            onDelete = { item -> deleteDownload(item) },
            onPlay = { item -> playDownload(item) }
        )
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        (view as ViewGroup).addView(list)
        // The title's parent is hidden as a whole, so the icon and subtitle must share that
        // container for the empty state to disappear.
        val emptyState = emptyTitle.parent as View
        // Tied to the view lifecycle, so collection ends when the view is destroyed. It keeps
        // running while the fragment is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            downloadDao.getAllDownloads().collect { downloads ->
                adapter.submitList(downloads)
                emptyState.visibility = if (downloads.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    /** Removes the row and its file; a queued or running download is cancelled through the service first. */
    private fun deleteDownload(item: DownloadEntity) {
        // Other statuses skip the service and go straight to deleting files and the row.
        if (item.status == "pending" || item.status == "downloading") {
            DownloadService.cancelDownload(requireContext(), item.id)
        }
        // Runs on the fragment's own scope rather than the view's, on the IO dispatcher. Files are
        // removed before the row, and the row deletion then reaches the list through the DAO flow.
        lifecycleScope.launch(Dispatchers.IO) {
            DownloadService.deleteFiles(item)
            downloadDao.delete(item)
        }
    }

    private fun playDownload(item: DownloadEntity) {
        // A row without a file path does nothing when played.
        val path = item.filePath ?: return
        startActivity(Intent(requireContext(), PlayerActivity::class.java).apply {
            putExtra(PlayerActivity.EXTRA_VIDEO_URL, Uri.fromFile(File(path)).toString())
            putExtra(PlayerActivity.EXTRA_VIDEO_TITLE, item.title)
            putExtra(PlayerActivity.EXTRA_MEDIA_ID, item.mediaId)
            putExtra(PlayerActivity.EXTRA_POSTER_PATH, item.posterPath)
        })
    }
}
