package com.dravolia.ui.main.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.leanback.app.BrowseSupportFragment
import com.dravolia.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DownloadsPageFragment : Hilt_DownloadsPageFragment(), BrowseSupportFragment.MainFragmentAdapterProvider {
    /**
     * Created once per instance; BrowseSupportFragment gets it through getMainFragmentAdapter to
     * host this page, which is not a rows fragment.
     */
    private val mMainFragmentAdapter = BrowseSupportFragment.MainFragmentAdapter<DownloadsPageFragment>(this)

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> {
        return mMainFragmentAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the container adds the returned view itself.
        return inflater.inflate(R.layout.layout_empty_state, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val emptyIcon = view.findViewById<ImageView>(R.id.empty_icon)
        val emptyTitle = view.findViewById<TextView>(R.id.empty_title)
        val emptySubtitle = view.findViewById<TextView>(R.id.empty_subtitle)

        emptyIcon.setImageResource(R.drawable.ic_menu_downloads)
        // Tints the drawable so it matches the tertiary text color.
        emptyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
        emptyTitle.text = "لا توجد تحميلات"
        emptySubtitle.text = "حمّل أفلامك ومسلسلاتك لمشاهدتها\nبدون إنترنت في أي وقت"
    }
}
