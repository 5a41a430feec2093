/*
 * Shows a four-column TV grid of media cards with network, year and sort filters above it, and
 * feeds the grid from a view model that loads items page by page. The view model's item list is
 * copied into a Leanback array adapter, either appended or rebuilt. Focus moving in the grid fades
 * the title and filter bar in or out. Selection near the end and scrolling to the bottom both ask
 * for the next page. Picking a filter from a dialog updates the chip text and passes a key to the
 * view model.
 */
package com.dravolia.ui.main.fragments

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.ui.main.viewmodels.DubbedFilteredViewModel
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class DubbedPageFragment : Hilt_DubbedPageFragment(R.layout.fragment_dubbed) {

    /**
     * The view model is scoped to this fragment, so its items and filters outlive view recreation
     * but not the fragment.
     */
    private val viewModel: DubbedFilteredViewModel by viewModels()
    lateinit var gridView: VerticalGridView
    lateinit var gridAdapter: ArrayObjectAdapter
    lateinit var progressBar: ProgressBar

    private lateinit var textNetwork: TextView
    private lateinit var textYear: TextView
    private lateinit var textSort: TextView
    
    /**
     * Tracks whether the header is currently shown, so the hide and show animations start only on
     * a change rather than on every selection.
     */
    var headerVisible = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val boldHelper = FontHelper.getBold(requireContext())
        view.findViewById<TextView>(R.id.dubbed_page_title).typeface = boldHelper
        progressBar = view.findViewById(R.id.dubbed_progress)
        
        textNetwork = view.findViewById(R.id.dubbed_filter_network_text)
        textYear = view.findViewById(R.id.dubbed_filter_year_text)
        textSort = view.findViewById(R.id.dubbed_filter_sort_text)

        textNetwork.typeface = boldHelper
        textYear.typeface = boldHelper
        textSort.typeface = boldHelper

        // The order matters: the filter text views are bound first, and setupGrid must run before
        // observeViewModel because the collectors use gridAdapter and progressBar.
        setupGrid(view)
        setupFilters()
        observeViewModel()
    }

    private fun setupGrid(view: View) {
        gridView = view.findViewById(R.id.dubbed_grid)
        
        // Setup for the grid view (4 columns)
        gridView.setNumColumns(4)
        // Spacing is 24dp converted to pixels, so at density 2.0 it is 48 px.
        gridView.setItemSpacing((24 * resources.displayMetrics.density).toInt())
        gridView.windowAlignment = androidx.leanback.widget.BaseGridView.WINDOW_ALIGN_LOW_EDGE
        gridView.clipChildren = false
        gridView.clipToPadding = false

        val cardPresenter = CardPresenter().apply {
            onItemClicked = { openDetail(it) }
        }
        gridAdapter = ArrayObjectAdapter(cardPresenter)
        gridView.adapter = ItemBridgeAdapter(gridAdapter)

        val pageTitle = view.findViewById<View>(R.id.dubbed_page_title)
        val filterBar = view.findViewById<View>(R.id.dubbed_filter_bar)

        // This local is shared by the selection listener, which writes it, and the key intercept
        // listener, which reads it to know whether focus is in the first row.
        var topRowPos = 0

        // Listen to focus changes to show/hide header
        gridView.addOnChildViewHolderSelectedListener(object : androidx.leanback.widget.OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: androidx.recyclerview.widget.RecyclerView, child: androidx.recyclerview.widget.RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                topRowPos = position
                
                // Paging starts eight items before the end, so with 40 cards, selecting position
                // 32 or later calls loadNextPage.
                if (gridAdapter.size() > 0 && position >= gridAdapter.size() - 8) {
                    viewModel.loadNextPage()
                }

                if (position >= 4 && headerVisible) { // 4 columns, position >= 4 means focus is below the first row
                    headerVisible = false
                    // Each view moves up by its own height while fading, so it slides out of the
                    // way instead of only turning transparent.
                    pageTitle.animate().alpha(0f).translationY(-pageTitle.height.toFloat()).setDuration(250).start()
                    filterBar.animate().alpha(0f).translationY(-filterBar.height.toFloat()).setDuration(250).start()
                } else if (position < 4 && !headerVisible) {
                    headerVisible = true
                    pageTitle.animate().alpha(1f).translationY(0f).setDuration(250).start()
                    filterBar.animate().alpha(1f).translationY(0f).setDuration(250).start()
                }
            }
        })

        // Top-most row key override to jump to filters when UP is pressed
        gridView.setOnKeyInterceptListener { event ->
            if (event.keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP && event.action == android.view.KeyEvent.ACTION_DOWN && topRowPos < 4) {
                // A DPAD_UP press while focus is in positions 0 to 3 moves focus to the network
                // filter, and returning true keeps the grid from handling the key itself.
                textNetwork.requestFocus()
                true
            } else false
        }

        // Infinite scroll listener (Detect bottom vertically)
        gridView.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                if (dy > 0) { // Only when scrolling down
                    // A false canScrollVertically(1) means the list is at its bottom, which is a
                    // second trigger for loadNextPage alongside the selection check.
                    if (!rv.canScrollVertically(1)) {
                         viewModel.loadNextPage()
                    }
                }
            }
        })
    }

    private fun openDetail(media: Media) {
        val mediaId = media.id
        // A null media type is replaced by a fixed fallback string, so DetailActivity always
        // receives a type extra.
        val mediaType = media.type ?: "modablej"
        val context = context ?: return
        val intent = android.content.Intent(context, com.dravolia.ui.detail.DetailActivity::class.java).apply {
            putExtra("movie_id", mediaId)
            putExtra("movie_type", mediaType)
        }
        startActivity(intent)
    }

    private fun setupFilters() {
        // One listener serves all three filters: focus scales the view to 1.05 and switches its
        // text and compound drawable tint from white to a dark colour, and losing focus reverses
        // both.
        val focusListener = android.view.View.OnFocusChangeListener { v, hasFocus ->
            v.animate().scaleX(if (hasFocus) 1.05f else 1.0f).scaleY(if (hasFocus) 1.05f else 1.0f).setDuration(150).start()
            if (v is TextView) {
                v.setTextColor(if (hasFocus) android.graphics.Color.parseColor("#141414") else android.graphics.Color.WHITE)
                v.compoundDrawablesRelative.forEach { it?.setTint(if (hasFocus) android.graphics.Color.parseColor("#141414") else android.graphics.Color.WHITE) }
            }
        }

        textNetwork.onFocusChangeListener = focusListener
        textYear.onFocusChangeListener = focusListener
        textSort.onFocusChangeListener = focusListener

        textNetwork.setOnClickListener { showNetworkDialog() }
        textYear.setOnClickListener { showYearDialog() }
        textSort.setOnClickListener { showSortDialog() }
    }

    private fun showSortDialog() {
        // Each pair holds the label shown on the chip and the key passed to the view model, and
        // the dialog's index selects both from the same pair.
        val options = arrayOf("الأحدث" to "created", "الأكثر مشاهدة" to "view", "الأعلى تقييماً" to "toprated", "الأقدم" to "createddes")
        val displayOptions = options.map { it.first }.toTypedArray()
        android.app.AlertDialog.Builder(requireContext())
            .setTitle("ترتيب حسب")
            .setItems(displayOptions) { _, which ->
                textSort.text = options[which].first
                viewModel.setSortFilter(options[which].second)
            }
            .show()
    }

    private fun showYearDialog() {
        val years = mutableListOf("الكل")
        val currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
        // Index 0 is the "all" entry, followed by the current year down to 1950, so a chosen index
        // points straight into years.
        for (y in currentYear downTo 1950) { years.add(y.toString()) }
        
        android.app.AlertDialog.Builder(requireContext())
            .setTitle("سنة الإنتاج")
            .setAdapter(android.widget.ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, years)) { _, which ->
                if (which == 0) {
                    textYear.text = "كل السنوات"
                    // Choosing the first entry sends a fixed marker string instead of a year.
                    viewModel.setYearFilter("vide")
                } else {
                    textYear.text = years[which]
                    viewModel.setYearFilter(years[which])
                }
            }
            .show()
    }

    private fun showNetworkDialog() {
        // The network list is read once when the dialog opens. If it is empty, the dialog shows
        // only the "all" entry.
        val networks = viewModel.networks.value
        val names = mutableListOf("الكل")
        names.addAll(networks.map { it.name ?: "Unknown" })
        
        android.app.AlertDialog.Builder(requireContext())
            .setTitle("الأقسام")
            .setAdapter(android.widget.ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)) { _, which ->
                if (which == 0) {
                    textNetwork.text = "كل الأقسام"
                    viewModel.setNetworkFilter("vide")
                } else {
                    // The offset of one skips the "all" entry, so which = 3 maps to networks[2].
                    val nw = networks[which - 1]
                    textNetwork.text = nw.name ?: ""
                    viewModel.setNetworkFilter(nw.id.toString())
                }
            }
            .show()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED, stop below that state
            // and restart when it returns, and collectLatest drops handling of an older value once
            // a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collectLatest { items ->
                        val currentSize = gridAdapter.size()
                        // If the adapter holds 20 cards and 40 arrive, items 20 to 39 are appended
                        // at index 20. A list of the same size or shorter, for example 15 after a
                        // filter change, clears the adapter and rebuilds it.
                        if (items.isEmpty()) {
                            gridAdapter.clear()
                        } else if (items.size > currentSize) {
                            // Append logic
                            gridAdapter.addAll(currentSize, items.subList(currentSize, items.size))
                        } else {
                            // Hard reset logic
                            gridAdapter.clear()
                            gridAdapter.addAll(0, items)
                        }
                        // Focus moves into the grid only when the first non-empty list arrives,
                        // and posting it waits until the new cards are laid out.
                        if (items.isNotEmpty() && currentSize == 0) {
                            gridView.post { gridView.requestFocus() }
                        }
                    }
                }
                launch {
                    viewModel.isLoading.collectLatest { isLoading ->
                        val isFirstFetch = gridAdapter.size() == 0
                        // The spinner is shown only while the adapter is empty, so later page
                        // loads keep the grid visible without it.
                        progressBar.visibility = if (isLoading && isFirstFetch) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
