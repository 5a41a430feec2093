/*
 * Shows a four-column grid of media cards that loads more items as the user nears the end, with
 * three filter buttons that open pick-lists. onViewCreated binds the views, then builds the grid,
 * then wires the filters, then starts collecting, so every lateinit field is set before a listener
 * or collector reads it. Grid selection drives both paging and the hiding of the title and filter
 * bar. Filter picks go to the view model, whose movies flow then refills the adapter.
 */
package com.dravolia.ui.main.fragments

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import android.widget.TextView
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
import com.dravolia.ui.main.viewmodels.MoviesFilteredViewModel
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MoviesPageFragment : Hilt_MoviesPageFragment(R.layout.fragment_movies) {

    /**
     * Scoped to the fragment, so it survives view recreation while the view fields below are
     * rebound on each onViewCreated.
     */
    internal val viewModel: MoviesFilteredViewModel by viewModels()
    internal lateinit var gridView: VerticalGridView
    internal lateinit var gridAdapter: ArrayObjectAdapter
    internal lateinit var progressBar: ProgressBar
    private lateinit var textNetwork: TextView
    private lateinit var textYear: TextView
    private lateinit var textSort: TextView
    /**
     * Lets each header fade run once per crossing of the first-row boundary, not on every
     * selection.
     */
    internal var headerVisible = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fontBold = FontHelper.getBold(requireContext())

        view.findViewById<TextView>(R.id.movies_page_title).typeface = fontBold
        progressBar = view.findViewById(R.id.movies_progress)
        textNetwork = view.findViewById(R.id.filter_network_text)
        textYear = view.findViewById(R.id.filter_year_text)
        textSort = view.findViewById(R.id.filter_sort_text)

        textNetwork.typeface = fontBold
        textYear.typeface = fontBold
        textSort.typeface = fontBold

        setupGrid(view)
        setupFilters()
        observeViewModel()
    }

    private fun setupGrid(view: View) {
        gridView = view.findViewById(R.id.movies_grid)
        // With four columns, positions 0 to 3 form the first row; the checks against 4 below rely
        // on this.
        gridView.setNumColumns(4)
        // 24 dp in pixels; at density 2.0 this is 48 px.
        gridView.setItemSpacing((24 * resources.displayMetrics.density).toInt())
        gridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE)
        gridView.setClipChildren(false)
        gridView.setClipToPadding(false)

        val cardPresenter = CardPresenter().apply { onItemClicked = { openDetail(it) } }
        gridAdapter = ArrayObjectAdapter(cardPresenter)
        gridView.setAdapter(ItemBridgeAdapter(gridAdapter))

        // Written by the selection listener and read by the key interceptor.
        var topRowPos = 0
        val pageTitle = view.findViewById<View>(R.id.movies_page_title)
        val filterBar = view.findViewById<View>(R.id.movies_filter_bar)

        gridView.addOnChildViewHolderSelectedListener(object : OnChildViewHolderSelectedListener() {
            override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) {
                topRowPos = position
                triggerPaginationIfNeeded(position)
                // Position 4 starts the second row, so leaving the first row fades the header out
                // and slides it up by its own height; returning reverses this.
                if (position >= 4 && headerVisible) {
                    headerVisible = false
                    pageTitle.animate().alpha(0f).translationY(-pageTitle.height.toFloat()).setDuration(250).start()
                    filterBar.animate().alpha(0f).translationY(-filterBar.height.toFloat()).setDuration(250).start()
                } else if (position < 4 && !headerVisible) {
                    headerVisible = true
                    pageTitle.animate().alpha(1f).translationY(0f).setDuration(250).start()
                    filterBar.animate().alpha(1f).translationY(0f).setDuration(250).start()
                }
            }
        })

        // D-pad up pressed from the first row moves focus to the network filter and consumes the
        // event; returning false leaves other keys to the grid.
        gridView.setOnKeyInterceptListener { event ->
            if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN) {
                if (topRowPos < 4) {
                    textNetwork.requestFocus()
                    return@setOnKeyInterceptListener true
                }
            }
            false
        }

        // A second paging trigger: a downward scroll that cannot go further asks for the next
        // page.
        gridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !rv.canScrollVertically(1)) viewModel.loadNextPage()
            }
        })
    }

    internal fun triggerPaginationIfNeeded(position: Int) {
        val total = gridAdapter.size()
        // With 40 items, selecting position 32 or later asks for more; an empty adapter never
        // triggers it.
        if (total > 0 && position >= total - 8) {
            viewModel.loadNextPage()
        }
    }

    private fun openDetail(media: Media) {
        // A detached fragment has no context, so the click is ignored.
        val ctx = context ?: return
        val id = media.id
        val type = media.type ?: "movie"
        startActivity(Intent(ctx, DetailActivity::class.java).apply {
            putExtra("movie_id", id); putExtra("movie_type", type)
        })
    }

    private fun setupFilters() {
        // Shared by the three filter buttons: a focused button grows 5% and turns its text and
        // icons dark, and goes back to white when focus leaves.
        val fl = View.OnFocusChangeListener { v, h ->
            v.animate().scaleX(if (h) 1.05f else 1.0f).scaleY(if (h) 1.05f else 1.0f).setDuration(150).start()
            (v as? TextView)?.let {
                it.setTextColor(if (h) Color.parseColor("#141414") else Color.WHITE)
                it.compoundDrawablesRelative.forEach { d -> d?.setTint(if (h) Color.parseColor("#141414") else Color.WHITE) }
            }
        }
        textNetwork.onFocusChangeListener = fl; textYear.onFocusChangeListener = fl; textSort.onFocusChangeListener = fl
        textNetwork.setOnClickListener { showNetworkDialog() }
        textYear.setOnClickListener { showYearDialog() }
        textSort.setOnClickListener { showSortDialog() }
    }

    private fun showSortDialog() {
        // Each pair is the label shown in the list and the sort key passed to the view model.
        val opts = arrayOf("الأحدث" to "created", "الأكثر مشاهدة" to "view", "الأعلى تقييماً" to "toprated", "الأقدم" to "createddes")
        AlertDialog.Builder(requireContext()).setTitle("ترتيب حسب").setItems(opts.map { it.first }.toTypedArray()) { _, w ->
            textSort.text = opts[w].first; viewModel.setSortFilter(opts[w].second)
        }.show()
    }

    private fun showYearDialog() {
        // Index 0 is the all-years entry, then the current year down to 1950, so any index above 0
        // maps straight to years[w].
        val years = mutableListOf("الكل"); for (y in Calendar.getInstance().get(Calendar.YEAR) downTo 1950) years.add(y.toString())
        AlertDialog.Builder(requireContext()).setTitle("سنة الإنتاج").setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, years)) { _, w ->
            if (w == 0) { textYear.text = "كل السنوات"; viewModel.setYearFilter("vide") } else { textYear.text = years[w]; viewModel.setYearFilter(years[w]) }
        }.show()
    }

    private fun showNetworkDialog() {
        // The networks are read once when the dialog opens; the extra leading entry makes list
        // index w map to nets[w-1].
        val nets = viewModel.networks.value; val names = mutableListOf("الكل"); names.addAll(nets.map { it.name ?: "Unknown" })
        AlertDialog.Builder(requireContext()).setTitle("الأقسام").setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, names)) { _, w ->
            if (w == 0) { textNetwork.text = "كل الأقسام"; viewModel.setNetworkFilter("vide") } else { val n = nets[w-1]; textNetwork.text = n.name ?: ""; viewModel.setNetworkFilter(n.id.toString()) }
        }.show()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below started and restarts on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.movies.collectLatest { list ->
                    val cur = gridAdapter.size()
                    // An empty list clears the grid, a longer one appends only the new tail, and
                    // an equal or shorter one reloads in full; with 20 shown and 40 received,
                    // items 20 to 39 are appended.
                    if (list.isEmpty()) {
                        gridAdapter.clear()
                    } else if (list.size > cur) {
                        gridAdapter.addAll(cur, list.subList(cur, list.size))
                    } else {
                        gridAdapter.clear(); gridAdapter.addAll(0, list)
                    }
                    // Focus moves into the grid only on the first fill, posted to the view's queue
                    // rather than run at once.
                    if (list.isNotEmpty() && cur == 0) gridView.post { gridView.requestFocus() }
                } }
                // The spinner shows only while loading into an empty grid, so later page loads
                // keep it hidden.
                launch { viewModel.isLoading.collectLatest { progressBar.visibility = if (it && gridAdapter.size() == 0) View.VISIBLE else View.GONE } }
            }
        }
    }
}
