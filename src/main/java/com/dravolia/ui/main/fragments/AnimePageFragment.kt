/*
 * Shows media items from AnimeFilteredViewModel in a four-column leanback grid, with year and sort
 * filter controls above it. The view model's item list is merged into the grid adapter, and both
 * the selection listener and the scroll listener ask the view model for further pages. When focus
 * moves past the first row, the title and filter bar fade and slide away, and pressing up from the
 * first row moves focus to the year filter. The views are bound in onViewCreated before the grid,
 * the filters and the collectors are set up, because all three depend on them.
 */
package com.dravolia.ui.main.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.ui.detail.DetailActivity
import com.dravolia.ui.main.viewmodels.AnimeFilteredViewModel
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AnimePageFragment : Hilt_AnimePageFragment(R.layout.fragment_anime) {

    /**
     * Scoped to this fragment, so its state outlives the view and is not shared with other
     * fragments.
     */
    private val viewModel: AnimeFilteredViewModel by viewModels()
    lateinit var progressBar: ProgressBar
    lateinit var gridView: VerticalGridView
    lateinit var gridAdapter: ArrayObjectAdapter
    private lateinit var textYear: TextView
    private lateinit var textSort: TextView
    /**
     * Holds the header's current animated state, so each animation runs only when focus crosses
     * the first-row boundary.
     */
    var headerVisible = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val typeFace = FontHelper.getBold(requireContext())
        view.findViewById<TextView>(R.id.anime_page_title).typeface = typeFace

        progressBar = view.findViewById(R.id.anime_progress)
        textYear = view.findViewById(R.id.anime_filter_year_text)
        textSort = view.findViewById(R.id.anime_filter_sort_text)

        textYear.typeface = typeFace
        textSort.typeface = typeFace

        // The collectors in observeViewModel use gridAdapter and gridView, and setupFilters uses
        // textYear and textSort, so these calls must run after the views above are bound and in
        // this order.
        setupGrid(view)
        setupFilters()
        observeViewModel()
    }

    private fun setupGrid(view: View) {
        gridView = view.findViewById(R.id.anime_grid)
        gridView.setNumColumns(4)
        // Converts 24dp to pixels. For example, a density of 2.0 gives 48px.
        gridView.setItemSpacing((24 * resources.displayMetrics.density).toInt())
        gridView.setWindowAlignment(BaseGridView.WINDOW_ALIGN_LOW_EDGE)
        gridView.clipChildren = false
        gridView.clipToPadding = false

        val presenter = CardPresenter().apply {
            onItemClicked = { openDetail(it) }
        }
        gridAdapter = ArrayObjectAdapter(presenter)
        gridView.adapter = ItemBridgeAdapter(gridAdapter)

        val pageTitle = view.findViewById<View>(R.id.anime_page_title)
        val filterBar = view.findViewById<View>(R.id.anime_filter_bar)
        // Shared with the key listener below and set on every selection, so it holds the adapter
        // position that was selected last.
        var topRowPos = 0

        gridView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(
                parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int
            ) {
                topRowPos = position
                // Asks for more items ahead of time once the selection is within the last 8 items.
                // For example, with 40 items, selecting position 32 or later triggers a load.
                if (gridAdapter.size() > 0 && position >= gridAdapter.size() - 8) {
                    viewModel.loadNextPage()
                }
                // Hide the header once focus leaves the first row, show it again on return
                if (position >= 4 && headerVisible) {
                    // With 4 columns, positions 0 to 3 are the first row.
                    headerVisible = false
                    // Moving each view up by its own height slides it fully out of its slot as it
                    // fades.
                    pageTitle.animate().alpha(0f).translationY(-pageTitle.height.toFloat()).setDuration(250).start()
                    filterBar.animate().alpha(0f).translationY(-filterBar.height.toFloat()).setDuration(250).start()
                } else if (position < 4 && !headerVisible) {
                    headerVisible = true
                    pageTitle.animate().alpha(1f).translationY(0f).setDuration(250).start()
                    filterBar.animate().alpha(1f).translationY(0f).setDuration(250).start()
                }
            }
        })

        // Pressing up from the first row moves focus to the filter bar
        gridView.setOnKeyInterceptListener { event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN && topRowPos < 4) {
                // Returning true consumes the event, so the grid does not handle the up press
                // itself.
                textYear.requestFocus()
                true
            } else false
        }

        gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Covers scrolling that reaches the bottom of the list without a selection near
                // the end.
                if (dy > 0 && !rv.canScrollVertically(1)) viewModel.loadNextPage()
            }
        })
    }

    private fun openDetail(media: Media) {
        // After the fragment detaches, context is null and the click is ignored.
        val ctx = context ?: return
        startActivity(Intent(ctx, DetailActivity::class.java).apply {
            putExtra("movie_id", media.id)
            // Falls back to "anime" when the item has no type.
            putExtra("movie_type", media.type ?: "anime")
        })
    }

    private fun setupFilters() {
        // Uses one listener for both filters. On focus, the view scales up by 5% and its text and
        // icon tint turn dark; on focus loss, both are restored.
        val fl = View.OnFocusChangeListener { v, h ->
            v.animate().scaleX(if (h) 1.05f else 1f).scaleY(if (h) 1.05f else 1f).setDuration(150).start()
            (v as? TextView)?.apply {
                setTextColor(if (h) Color.parseColor("#141414") else Color.WHITE)
                // Only drawables that are set get tinted.
                compoundDrawablesRelative.filterNotNull().forEach {
                    it.setTint(if (h) Color.parseColor("#141414") else Color.WHITE)
                }
            }
        }
        textYear.onFocusChangeListener = fl
        textSort.onFocusChangeListener = fl
        textYear.setOnClickListener { showYearDialog() }
        textSort.setOnClickListener { showSortDialog() }
    }

    private fun showSortDialog() {
        val opts = arrayOf(
            "الأحدث" to "created",
            "الأكثر مشاهدة" to "view",
            "الأعلى تقييماً" to "toprated",
            "الأقدم" to "createddes"
        )
        AlertDialog.Builder(requireContext())
            .setTitle("ترتيب حسب")
            .setItems(opts.map { it.first }.toTypedArray()) { _, w ->
                textSort.text = opts[w].first
                // Index w selects a pair: its first value becomes the label and its second value
                // is sent to the view model as the sort key.
                viewModel.setSortFilter(opts[w].second)
            }.show()
    }

    private fun showYearDialog() {
        val years = mutableListOf("الكل")
        val cur = Calendar.getInstance().get(Calendar.YEAR)
        for (y in cur downTo 1950) years.add(y.toString())
        // Index 0 is the "all" entry and sends a fixed value instead of a year. Index 1 is the
        // current year, and later indices count down to 1950.
        AlertDialog.Builder(requireContext())
            .setTitle("سنة الإنتاج")
            .setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, years)) { _, w ->
                if (w == 0) { textYear.text = "كل السنوات"; viewModel.setYearFilter("vide") }
                else { textYear.text = years[w]; viewModel.setYearFilter(years[w]) }
            }.show()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED. They are cancelled below
            // that state and start again on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collectLatest { items ->
                        // Append only the new tail when the list grew, otherwise rebuild
                        val currentSize = gridAdapter.size()
                        // If the adapter holds 20 items and 40 arrive, only items 20 to 39 are
                        // appended. A list of the same size or smaller, such as after a filter
                        // change, clears the adapter and refills it.
                        if (items.isEmpty()) gridAdapter.clear()
                        else if (items.size > currentSize) gridAdapter.addAll(currentSize, items.subList(currentSize, items.size))
                        else { gridAdapter.clear(); gridAdapter.addAll(0, items) }
                        // Gives the grid focus only when the first items arrive into an empty
                        // adapter. post waits until the new rows are laid out.
                        if (items.isNotEmpty() && currentSize == 0) gridView.post { gridView.requestFocus() }
                    }
                }
                // The spinner shows only while loading into an empty grid, so loading a later page
                // does not show it.
                launch { viewModel.isLoading.collectLatest { l -> progressBar.visibility = if (l && gridAdapter.size() == 0) View.VISIBLE else View.GONE } }
            }
        }
    }
}
