/*
 * Shows a Leanback rows page whose rows come from a flow of sections supplied by each subclass.
 * Every emission clears the rows and rebuilds them: an optional title row comes first, then one
 * card row per section. Clicking a Media card opens DetailActivity, and selecting one changes the
 * activity background. A second flow reports errors as toasts. Both flows are collected only while
 * the view is at least STARTED.
 */
package com.dravolia.ui.main.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dravolia.data.model.HomeSection
import com.dravolia.data.model.Media
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.ui.presenter.PageTitlePresenter
import com.dravolia.ui.presenter.PremiumListRowPresenter
import com.dravolia.ui.presenter.WideCardPresenter
import com.dravolia.utils.BackgroundURIUpdater
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

abstract class BaseContentFragment : RowsSupportFragment() {

    /**
     * Optional page header title. If non-null, a special header row is shown at the top.
     * Override in subclasses to provide a page title (e.g. "أفلام عربية", "مسلسلات أجنبية").
     */
    open val pageTitle: String? = null

    /**
     * Section titles that should be rendered as wide rows (WideCardPresenter).
     * Default is empty — all rows use standard CardPresenter.
     */
    open val wideSectionTitles: Set<String> = emptySet()

    /**
     * Assigned in onViewCreated, so subclasses must not touch it before the view exists.
     */
    protected lateinit var rowsAdapter: ArrayObjectAdapter

    /**
     * Called again each time the view returns to STARTED, because repeatOnLifecycle re-runs its
     * block.
     */
    abstract fun sectionsFlow(): Flow<List<HomeSection>>
    abstract fun errorFlow(): Flow<String?>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One row presenter draws every row, the title row included.
        rowsAdapter = ArrayObjectAdapter(PremiumListRowPresenter())
        adapter = rowsAdapter

        // Only Media items react, and isAdded guards requireContext, which throws once the
        // fragment is detached.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            if (item is Media && isAdded) {
                val intent = Intent(requireContext(), DetailActivity::class.java).apply {
                    putExtra("movie_id", item.id)
                    putExtra("movie_title", item.displayName)
                    putExtra("movie_type", item.type)
                }
                startActivity(intent)
            }
        }

        onItemViewSelectedListener = OnItemViewSelectedListener { _, item, _, _ ->
            if (item is Media && isAdded) {
                // Uses the backdrop when there is one and falls back to the poster, so a card with
                // only a poster still changes the background.
                val backgroundUrl = item.backdropPath ?: item.posterPath
                BackgroundURIUpdater.updateBackground(requireActivity(), backgroundUrl)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled at STOPPED and restarted at STARTED, so the rows are rebuilt
            // from a fresh emission after returning.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sectionsFlow().collect { sections ->
                    if (!isAdded) return@collect
                    // Clearing makes each emission replace the rows instead of appending to them;
                    // an empty section list leaves only the title row, if one is set.
                    rowsAdapter.clear()

                    // Optional page title row as a distinct page header
                    pageTitle?.let { title ->
                        val titleAdapter = ArrayObjectAdapter(PageTitlePresenter())
                        titleAdapter.add(title)
                        rowsAdapter.add(ListRow(HeaderItem(""), titleAdapter))
                    }

                    sections.forEachIndexed { index, section ->
                        val isWide = section.title in wideSectionTitles
                        // Matching is by exact title: a section whose title is in
                        // wideSectionTitles gets wide cards, and all other sections get standard
                        // cards.
                        val cardPresenter = if (isWide) WideCardPresenter() else CardPresenter()
                        val listRowAdapter = ArrayObjectAdapter(cardPresenter)
                        section.items.forEach { media -> listRowAdapter.add(media) }
                        // The header id is the section's position in the list and ignores the
                        // title row, so the third section gets id 2 whether or not a title row is
                        // present.
                        rowsAdapter.add(ListRow(HeaderItem(index.toLong(), section.title), listRowAdapter))
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null or empty strings are ignored, so clearing the error shows no toast.
                errorFlow().collect { error ->
                    if (!error.isNullOrEmpty() && isAdded) {
                        Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
