/*
 * Shows the user's favourites as Leanback rows inside a browse page, falling back to an
 * icon-and-text empty state when there is nothing to show. The view model's sections flow drives
 * the page: each non-empty emission rebuilds a child RowsSupportFragment in the empty-state
 * container, and an empty emission after loading has finished removes the rows and restores the
 * empty message. Favourites are reloaded on every resume, so changes made elsewhere appear when
 * the user comes back. Clicking a card opens DetailActivity with the media id and a normalised
 * type.
 */
package com.dravolia.ui.main.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dravolia.R
import com.dravolia.data.model.HomeSection
import com.dravolia.data.model.Media
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.main.viewmodels.FavoritesViewModel
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.ui.presenter.PremiumListRowPresenter
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FavoritesPageFragment : Hilt_FavoritesPageFragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    /**
     * BrowseSupportFragment uses this adapter to host the page as one of its main fragments.
     */
    private val mMainFragmentAdapter = BrowseSupportFragment.MainFragmentAdapter(this)
    override fun getMainFragmentAdapter() = mMainFragmentAdapter

    private val viewModel: FavoritesViewModel by viewModels()
    private var rowsFragment: RowsSupportFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The empty-state layout also holds empty_state_container, which later receives the rows
        // fragment.
        return inflater.inflate(R.layout.layout_empty_state, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val emptyIcon = view.findViewById<ImageView>(R.id.empty_icon)
        val emptyTitle = view.findViewById<TextView>(R.id.empty_title)
        val emptySubtitle = view.findViewById<TextView>(R.id.empty_subtitle)

        val boldFont = FontHelper.getBold(requireContext())
        val regularFont = FontHelper.getRegular(requireContext())
        
        emptyTitle.typeface = boldFont
        emptySubtitle.typeface = regularFont

        emptyIcon.setImageResource(R.drawable.ic_menu_favorites)
        emptyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
        emptyTitle.text = "جاري تحميل المفضلة..."
        emptySubtitle.text = ""

        // Observe sections — show rows when we have content
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops with the view lifecycle. An empty list that arrives while isLoading
            // is still true changes nothing, so the loading text stays until a result comes in.
            viewModel.sections.collect { sections ->
                if (sections.isNotEmpty()) {
                    showContentRows(sections)
                } else if (!viewModel.isLoading.value) {
                    // Rows from an earlier load go, so removing the last favourite empties the page.
                    rowsFragment?.let { childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
                    rowsFragment = null
                    listOf(emptyIcon, emptyTitle, emptySubtitle).forEach { it.visibility = View.VISIBLE }
                    emptyIcon.setImageResource(R.drawable.ic_menu_favorites)
                    emptyIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.text_tertiary))
                    emptyTitle.text = "لا توجد عناصر في المفضلة"
                    emptySubtitle.text = "أضف أفلامك ومسلسلاتك المفضلة هنا\nللوصول السريع إليها لاحقاً"
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, not only the first, so returning from the detail screen
        // refreshes the list.
        viewModel.loadFavorites()
    }

    private fun showContentRows(sections: List<HomeSection>) {
        // A list can be emitted after the view is destroyed; with no view there is nothing to
        // update.
        val currentView = view ?: return
        currentView.findViewById<ImageView>(R.id.empty_icon)?.visibility = View.GONE
        currentView.findViewById<TextView>(R.id.empty_title)?.visibility = View.GONE
        currentView.findViewById<TextView>(R.id.empty_subtitle)?.visibility = View.GONE

        // Every non-empty emission builds a new rows fragment rather than updating the old
        // adapter, so the old one is removed first.
        rowsFragment?.let {
            childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }

        val fragment = RowsSupportFragment()
        rowsFragment = fragment
        // commitAllowingStateLoss lets the swap happen even if it lands after the host's state has
        // been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.empty_state_container, fragment)
            .commitAllowingStateLoss()

        // The adapter is filled when the child fragment starts, using the sections captured by
        // this call. If that fragment stops and starts again, the rows are rebuilt from the same
        // list.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                val rowsAdapter = ArrayObjectAdapter(PremiumListRowPresenter())
                FontHelper.getBold(requireContext())

                sections.forEach { section ->
                    val cardPresenter = CardPresenter().apply {
                        onItemClicked = { media ->
                            openDetail(media)
                        }
                    }
                    val listRowAdapter = ArrayObjectAdapter(cardPresenter)
                    section.items.forEach { listRowAdapter.add(it) }
                    
                    val header = HeaderItem(section.title)
                    rowsAdapter.add(ListRow(header, listRowAdapter))
                }

                fragment.adapter = rowsAdapter

                // Row clicks on items that are not Media are ignored.
                fragment.onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
                    if (item is Media) {
                        openDetail(item)
                    }
                }
            }
        })
    }

    private fun openDetail(media: Media) {
        // The match ignores case, so "Serie" maps to "serie". A null type or any unlisted value,
        // such as "tv", maps to "movie".
        val type = when (media.type?.lowercase()) {
            "anime" -> "anime"
            "serie" -> "serie"
            "modablej" -> "modablej"
            else -> "movie"
        }
        val intent = Intent(requireContext(), DetailActivity::class.java).apply {
            putExtra("movie_id", media.id)
            putExtra("movie_type", type)
        }
        startActivity(intent)
    }
}
