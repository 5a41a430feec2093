/*
 * Shows a paged, four-column grid of series cards with network, year and sort filter buttons above
 * it, all driven by SeriesFilteredViewModel. onViewCreated binds the views and then calls
 * setupGrid (adapter, paging triggers, header hide/show), setupFilters (focus styling and dialogs)
 * and observeViewModel (items and loading state into the grid). Each dialog choice only calls a
 * view-model setter. The view model's items flow then drives every adapter update. Both grid
 * selection and scrolling call loadNextPage, so it can be called many times in a row. Clicking a
 * card opens DetailActivity with the media id and type as extras.
 */
package com.dravolia.ui.main.fragments

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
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
import com.dravolia.ui.main.viewmodels.SeriesFilteredViewModel
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SeriesPageFragment : Hilt_SeriesPageFragment(R.layout.fragment_series) {

    /**
     * Scoped to the fragment, not its view, so it outlives view recreation while the grid adapter
     * does not. A new view therefore starts from an empty adapter and takes the first emission as
     * a full fill.
     */
    private val viewModel: SeriesFilteredViewModel by viewModels()

    private lateinit var gridView: VerticalGridView
    private lateinit var gridAdapter: ArrayObjectAdapter
    private lateinit var progressBar: ProgressBar

    private lateinit var textNetwork: TextView
    private lateinit var textYear: TextView
    private lateinit var textSort: TextView

    /**
     * Remembers whether the title and filter bar are shown, so each hide or show animation runs
     * once per transition rather than on every selection change.
     */
    private var headerVisible = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bold = FontHelper.getBold(requireContext())

        val titleTv = view.findViewById<TextView>(R.id.series_page_title)
        titleTv.typeface = bold

        progressBar = view.findViewById(R.id.series_progress)
        textNetwork = view.findViewById(R.id.series_filter_network_text)
        textYear = view.findViewById(R.id.series_filter_year_text)
        textSort = view.findViewById(R.id.series_filter_sort_text)

        textNetwork.typeface = bold
        textYear.typeface = bold
        textSort.typeface = bold

        // setupGrid and setupFilters must run before observeViewModel, because the collectors
        // touch the lateinit gridAdapter, gridView and progressBar.
        setupGrid(view)
        setupFilters()
        observeViewModel()
    }

    private fun setupGrid(view: View) {
        gridView = view.findViewById(R.id.series_grid)
        // With four columns, positions 0 to 3 form the first row, which is why the checks below
        // compare against 4.
        gridView.setNumColumns(4)
        // Converts 24 dp to pixels; at density 2.0 this gives 48 px.
        gridView.setItemSpacing((24 * resources.displayMetrics.density).toInt())
        gridView.windowAlignment = androidx.leanback.widget.BaseGridView.WINDOW_ALIGN_LOW_EDGE
        gridView.clipChildren = false
        gridView.clipToPadding = false

        val presenter = CardPresenter().apply {
            onItemClicked = { media -> openDetail(media) }
        }
        gridAdapter = ArrayObjectAdapter(presenter)
        gridView.adapter = ItemBridgeAdapter(gridAdapter)

        val titleTv = view.findViewById<View>(R.id.series_page_title)
        val filterRow = view.findViewById<View>(R.id.series_filter_bar)

        // Last selected adapter position, shared by the selection listener and the key interceptor
        // below.
        var topRowPos = 0
        gridView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                topRowPos = position

                // Prefetches near the end: with 40 items loaded, selecting position 32 or later
                // (the last two rows) requests the next page.
                if (gridAdapter.size() > 0 && position >= gridAdapter.size() - 8) {
                    viewModel.loadNextPage()
                }

                // Leaving the first row slides the title and filter bar up by their own height and
                // fades them out; returning to it reverses both.
                if (position >= 4 && headerVisible) {
                    headerVisible = false
                    titleTv.animate().alpha(0f).translationY(-titleTv.height.toFloat()).setDuration(250).start()
                    filterRow.animate().alpha(0f).translationY(-filterRow.height.toFloat()).setDuration(250).start()
                } else if (position < 4 && !headerVisible) {
                    headerVisible = true
                    titleTv.animate().alpha(1f).translationY(0f).setDuration(250).start()
                    filterRow.animate().alpha(1f).translationY(0f).setDuration(250).start()
                }
            }
        })

        // Pressing up on the first row moves focus to the filter bar
        gridView.setOnKeyInterceptListener { event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN && topRowPos < 4) {
                // Returning true consumes the up press so the grid does not also move focus.
                textNetwork.requestFocus()
                true
            } else false
        }

        gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Second paging trigger, for a downward scroll that reaches the bottom, which does
                // not depend on which item is selected.
                if (dy > 0 && !rv.canScrollVertically(1)) viewModel.loadNextPage()
            }
        })
    }

    private fun openDetail(media: Media) {
        // The click can arrive after the fragment is detached; in that case it is ignored.
        val context = context ?: return
        val id = media.id
        // A media item with a null type is opened with "serie".
        val type = media.type ?: "serie"
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("movie_id", id)
        intent.putExtra("movie_type", type)
        startActivity(intent)
    }

    private fun setupFilters() {
        // One listener serves all three filter texts: focus scales the view to 1.05 and tints its
        // text and compound drawables dark, and losing focus restores white at normal size.
        val focusListener = View.OnFocusChangeListener { v, hasFocus ->
            v.animate().scaleX(if(hasFocus) 1.05f else 1.0f).scaleY(if(hasFocus) 1.05f else 1.0f).setDuration(150).start()
            if (v is TextView) {
                v.setTextColor(if (hasFocus) android.graphics.Color.parseColor("#141414") else android.graphics.Color.WHITE)
                v.compoundDrawablesRelative.forEach { drawable ->
                    drawable?.setTint(if (hasFocus) android.graphics.Color.parseColor("#141414") else android.graphics.Color.WHITE)
                }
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
        // Each pair holds the label shown and the value passed to setSortFilter. The dialog's
        // index picks from the same array, so each label always matches its value.
        val options = arrayOf(
            "الأحدث" to "created",
            "الأكثر مشاهدة" to "view",
            "الأعلى تقييماً" to "toprated",
            "الأقدم" to "createddes"
        )
        AlertDialog.Builder(requireContext())
            .setTitle("ترتيب حسب")
            .setItems(options.map { it.first }.toTypedArray()) { _, which ->
                textSort.text = options[which].first
                viewModel.setSortFilter(options[which].second)
            }
            .show()
    }

    private fun showYearDialog() {
        // Index 0 is the "all" entry. With current year Y, index 1 is Y and the last index is
        // 1950, so years[which] is the picked year.
        val years = mutableListOf("الكل")
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        for (y in currentYear downTo 1950) years.add(y.toString())
        
        AlertDialog.Builder(requireContext())
            .setTitle("سنة الإنتاج")
            .setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, years)) { _, which ->
                if (which == 0) {
                    textYear.text = "كل السنوات"
                    // The "all" entry sends "vide" instead of a year; the network dialog does the
                    // same.
                    viewModel.setYearFilter("vide")
                } else {
                    textYear.text = years[which]
                    viewModel.setYearFilter(years[which])
                }
            }.show()
    }

    private fun showNetworkDialog() {
        // Reads the networks value once, when the dialog opens. If none are loaded yet, only the
        // "all" entry appears. Null names are listed as "Unknown".
        val networks = viewModel.networks.value
        val names = mutableListOf("الكل")
        names.addAll(networks.map { it.name ?: "Unknown" })
        
        AlertDialog.Builder(requireContext())
            .setTitle("الأقسام")
            .setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)) { _, which ->
                if (which == 0) {
                    textNetwork.text = "كل الأقسام"
                    viewModel.setNetworkFilter("vide")
                } else {
                    // Offset by one because "all" was put in front of names; the same list is
                    // indexed here, so positions stay aligned.
                    val network = networks[which - 1]
                    textNetwork.text = network.name ?: ""
                    viewModel.setNetworkFilter(network.id.toString())
                }
            }.show()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again on return,
            // which delivers the current items again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collectLatest { items ->
                        val currentSize = gridAdapter.size()
                        // Updates by size alone. An empty list clears the grid. A longer list
                        // appends only the new tail, e.g. 20 shown and 40 arriving adds indices 20
                        // to 39. An equal or shorter list, such as after a filter change, replaces
                        // everything.
                        if (items.isEmpty()) gridAdapter.clear()
                        else if (items.size > currentSize) gridAdapter.addAll(currentSize, items.subList(currentSize, items.size))
                        else { gridAdapter.clear(); gridAdapter.addAll(0, items) }
                        // Focus moves into the grid only on the first fill (currentSize == 0), so appending
                        // pages does not steal focus.
                        if (items.isNotEmpty() && currentSize == 0) gridView.post { gridView.requestFocus() }
                    }
                }
                // The spinner shows only while loading into an empty grid; during next-page loads
                // it stays hidden.
                launch { viewModel.isLoading.collectLatest { l ->
                    progressBar.visibility = if (l) { if (gridAdapter.size() == 0) View.VISIBLE else View.GONE } else View.GONE
                }}
            }
        }
    }
}
