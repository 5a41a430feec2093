/*
 * Builds a search screen entirely in code: a text field, a scrollable row of type-filter chips, an
 * empty-state placeholder, and a leanback rows list for results. Typing at least two trimmed
 * characters, or picking a different chip, asks SearchViewModel to search with the current query
 * and selectedType. observeResults collects searchResults and rebuilds rowsAdapter, grouping by
 * media type in "all" mode or using a single row when a filter is set. showEmpty swaps the
 * placeholder and the results container, finding the container through the root view's tag.
 * onCreateView must run first, because every listener and the collector use the lateinit views it
 * assigns.
 */
package com.dravolia.ui.main.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import com.dravolia.R
import com.dravolia.data.model.Media
import com.dravolia.ui.cast.CastDetailActivity
import com.dravolia.ui.collection.CollectionDetailActivity
import com.dravolia.ui.livetv.LiveTvDetailActivity
import com.dravolia.ui.presenter.CardPresenter
import com.dravolia.ui.presenter.PremiumListRowPresenter
import com.dravolia.ui.search.SearchViewModel
import com.dravolia.utils.FontHelper
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hilt injects this fragment, which lets viewModels() supply a SearchViewModel scoped to it.
 */
@AndroidEntryPoint
class SearchPageFragment : Hilt_SearchPageFragment() {

    private val viewModel: SearchViewModel by viewModels()
    private lateinit var rowsFragment: RowsSupportFragment
    /**
     * Holds one ListRow per result group, and every emission from searchResults clears and refills
     * it.
     */
    internal lateinit var rowsAdapter: ArrayObjectAdapter
    private lateinit var emptyView: LinearLayout
    internal lateinit var searchInput: EditText
    /**
     * Only retriggerSearch assigns this job; each text change and each chip-triggered search
     * cancels it first.
     */
    private var searchJob: Job? = null

    // Filter state
    internal var selectedType: String = ""  // ""=all, film, cast, collection
    /**
     * Chips are added in the same order as the options list, so index 0 is the "all" chip that
     * DPAD_DOWN from the input focuses; clearing first stops a recreated view from keeping stale
     * chips.
     */
    private val filterChips = mutableListOf<TextView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // Converts dp to pixels with truncation, so at density 2.0 dp(14) gives 28 and at density
        // 1.5 dp(9) gives 13.
        fun dp(v: Int) = (v * ctx.resources.displayMetrics.density).toInt()

        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(android.graphics.Color.TRANSPARENT)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Search bar
        val searchBarContainer = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            background = android.graphics.drawable.GradientDrawable().apply {
                setColor(0xFF0D1421.toInt())
                cornerRadius = dp(14).toFloat()
                setStroke(dp(2), 0xFF1A2744.toInt())
            }
            setPadding(dp(20), dp(14), dp(20), dp(14))
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dp(28), dp(20), dp(28), dp(8))
            }
            // The container is not focusable, so DPAD focus lands on the EditText inside it rather
            // than on the bar.
            isFocusable = false
        }

        searchBarContainer.addView(ImageView(ctx).apply {
            setImageResource(R.drawable.ic_menu_search)
            setColorFilter(0xFF6B7C93.toInt())
            layoutParams = LinearLayout.LayoutParams(dp(22), dp(22)).apply { marginEnd = dp(14) }
        })

        searchInput = EditText(ctx).apply {
            hint = "ابحث عن أفلام، مسلسلات، أنمي..."
            textSize = 17f
            typeface = FontHelper.get(ctx)
            setTextColor(android.graphics.Color.WHITE)
            setHintTextColor(0xFF4A5568.toInt())
            background = null
            isSingleLine = true
            isFocusable = true
            isFocusableInTouchMode = true
            // Zero width with weight 1 makes the input take all horizontal space left after the
            // icon.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN && event.action == android.view.KeyEvent.ACTION_DOWN) {
                    // Returning true consumes DPAD_DOWN after moving focus to the first chip; with
                    // no chips it returns false and default focus search handles the key.
                    if (filterChips.isNotEmpty()) { filterChips[0].requestFocus(); true } else false
                } else false
            }
        }
        searchBarContainer.addView(searchInput)
        root.addView(searchBarContainer)

        // Filter chips
        val filtersScroll = android.widget.HorizontalScrollView(ctx).apply {
            isHorizontalScrollBarEnabled = false
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                setMargins(dp(28), dp(4), dp(28), dp(8))
            }
        }
        val filtersRow = LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }

        data class FilterOption(val label: String, val type: String)

        val options = listOf(
            FilterOption("الكل", ""),
            FilterOption("أفلام", "film"),
            FilterOption("ممثلين", "cast"),
            FilterOption("سلاسل", "collection")
        )
        val typeface = FontHelper.getBold(ctx)
        filterChips.clear()

        for (opt in options) {
            val chip = TextView(ctx).apply {
                text = opt.label
                textSize = 14f
                setTypeface(typeface)
                setPadding(dp(18), dp(8), dp(18), dp(8))
                isFocusable = true
                isFocusableInTouchMode = false
                gravity = android.view.Gravity.CENTER
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(10) }
            }

            /**
             * The initial style comes from selectedType, which lives on the fragment rather than
             * the view, so a recreated view highlights the chip that was last picked.
             */
            updateChipStyle(chip, opt.type == selectedType, ::dp)

            /**
             * selectedType is read when focus changes, not when the chip is built; the active chip
             * only scales to 1.1, while an inactive chip scales to 1.08 and brightens its
             * background, then restores it on blur.
             */
            chip.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                val tv = v as TextView
                val isSelected = opt.type == selectedType
                if (isSelected) {
                    tv.animate().scaleX(if (hasFocus) 1.1f else 1f).scaleY(if (hasFocus) 1.1f else 1f).setDuration(150).start()
                } else {
                    tv.animate().scaleX(if (hasFocus) 1.08f else 1f).scaleY(if (hasFocus) 1.08f else 1f).setDuration(150).start()
                    tv.background = android.graphics.drawable.GradientDrawable().apply {
                        setColor(if (hasFocus) 0xFF1A2744.toInt() else 0xFF0D1421.toInt())
                        cornerRadius = 8 * ctx.resources.displayMetrics.density
                        setStroke((1.5f * ctx.resources.displayMetrics.density).toInt(), if (hasFocus) 0xFF4A5568.toInt() else 0xFF1A2744.toInt())
                    }
                }
            }

            chip.setOnClickListener {
                // Clicking the already-selected chip does nothing; otherwise every chip is reset
                // to inactive before this one is marked active, so exactly one chip looks
                // selected.
                if (selectedType != opt.type) {
                    selectedType = opt.type
                    // Update all chips styles
                    for (c in filterChips) {
                        updateChipStyle(c, false, ::dp)
                    }
                    updateChipStyle(chip, true, ::dp)
                    // Re-trigger search if there is a query
                    retriggerSearch()
                }
            }

            /**
             * Only ACTION_DOWN is handled: up returns to the input and down moves into the
             * results, and both keys are consumed.
             */
            chip.setOnKeyListener { _, keyCode, event ->
                if (event.action == android.view.KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        android.view.KeyEvent.KEYCODE_DPAD_UP -> {
                            searchInput.requestFocus()
                            true
                        }
                        android.view.KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // If rowsFragment has no view yet, nothing gains focus, but the key is
                            // still consumed.
                            rowsFragment.view?.requestFocus()
                            true
                        }
                        else -> false
                    }
                } else false
            }

            filterChips.add(chip)
            filtersRow.addView(chip)
        }

        filtersScroll.addView(filtersRow)
        root.addView(filtersScroll)

        // Empty view
        emptyView = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = android.view.Gravity.CENTER
            setPadding(dp(48), dp(48), dp(48), dp(48))
            // Height 0 with weight 1 fills the remaining vertical space; the results container
            // uses the same layout, and showEmpty keeps only one of the two visible.
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        emptyView.addView(ImageView(ctx).apply {
            setImageResource(R.drawable.ic_menu_search)
            setColorFilter(0xFF2A3A55.toInt())
            alpha = 0.5f
            layoutParams = LinearLayout.LayoutParams(dp(64), dp(64))
        })
        emptyView.addView(TextView(ctx).apply {
            text = "ابحث عن محتوى للمشاهدة"
            setTextColor(0xFF6B7C93.toInt())
            textSize = 16f
            gravity = android.view.Gravity.CENTER
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = dp(16) }
        })
        root.addView(emptyView)

        // Results fragment container
        val resultsContainer = FrameLayout(ctx).apply {
            // A generated id lets the fragment transaction below target this container.
            id = View.generateViewId()
            visibility = View.GONE
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }
        root.addView(resultsContainer)

        rowsFragment = RowsSupportFragment()
        rowsAdapter = ArrayObjectAdapter(PremiumListRowPresenter())
        // commitNow attaches rowsFragment synchronously before onCreateView returns, instead of on
        // a later pass.
        childFragmentManager.beginTransaction()
            .replace(resultsContainer.id, rowsFragment)
            .commitNow()
        rowsFragment.adapter = rowsAdapter

        // Items that are not Media are ignored; the lowercased type picks the destination activity
        // and the extras it receives.
        rowsFragment.onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            item?.let { media ->
                if (media is Media) {
                    val ctx = requireContext()
                    when (media.type?.lowercase()) {
                        "cast" -> {
                            startActivity(android.content.Intent(ctx, CastDetailActivity::class.java).apply {
                                putExtra("extra_cast_id", media.id)
                            })
                        }
                        "collection" -> {
                            startActivity(android.content.Intent(ctx, CollectionDetailActivity::class.java).apply {
                                putExtra("extra_collection_id", media.id)
                                putExtra("extra_collection_title", media.displayName)
                            })
                        }
                        "livetv" -> {
                            startActivity(android.content.Intent(ctx, LiveTvDetailActivity::class.java).apply {
                                putExtra("extra_livetv_id", media.id)
                                putExtra("extra_livetv_name", media.displayName)
                            })
                        }
                        else -> {
                            // A null type is sent as "movie"; any other unmatched type is passed
                            // lowercased, so "Serie" becomes "serie".
                            val type = media.type?.lowercase() ?: "movie"
                            startActivity(android.content.Intent(ctx, com.dravolia.ui.detail.DetailActivity::class.java).apply {
                                putExtra("movie_id", media.id)
                                putExtra("movie_title", media.displayName)
                                putExtra("movie_type", type)
                            })
                        }
                    }
                }
            }
        }

        // showEmpty reads the results container back from this tag to toggle its visibility.
        root.tag = resultsContainer
        return root
    }

    /**
     * An active chip gets white text on a solid rounded fill with no stroke; an inactive chip gets
     * muted text and a stroke of 1.5 × density truncated, for example 3 px at density 2.0 and 1 px
     * at density 1.0.
     */
    private fun updateChipStyle(chip: TextView, active: Boolean, dp: (Int) -> Int) {
        val ctx = chip.context
        val density = ctx.resources.displayMetrics.density
        if (active) {
            chip.setTextColor(android.graphics.Color.WHITE)
            chip.background = android.graphics.drawable.GradientDrawable().apply {
                setColor(0xFFE50914.toInt())  // Netflix red background
                cornerRadius = 8 * density
            }
        } else {
            chip.setTextColor(0xFF8899AA.toInt())
            chip.background = android.graphics.drawable.GradientDrawable().apply {
                setColor(0xFF0D1421.toInt())
                cornerRadius = 8 * density
                setStroke((1.5f * density).toInt(), 0xFF1A2744.toInt())
            }
        }
    }

    /**
     * The listener and collector are set up here, after onCreateView has assigned searchInput,
     * rowsAdapter and emptyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchListener()
        observeResults()
        // Posting delays the focus request until the view is attached, so the input can actually
        // take focus.
        searchInput.post { searchInput.requestFocus() }
    }

    /**
     * Uses the same two-character threshold as the text watcher; a shorter query leaves the
     * current rows and visibility as they are.
     */
    private fun retriggerSearch() {
        val query = searchInput.text?.toString()?.trim().orEmpty()
        if (query.length >= 2) {
            searchJob?.cancel()
            // This runs in the fragment's lifecycleScope rather than the view's, and the previous
            // job is cancelled first so only the latest chip-triggered search stays active.
            searchJob = lifecycleScope.launch {
                viewModel.search(query, selectedType)
            }
        }
    }

    private fun setupSearchListener() {
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Each edit cancels any pending chip-triggered search before acting on the new text.
            override fun afterTextChanged(s: Editable?) {
                searchJob?.cancel()
                val query = s?.toString()?.trim().orEmpty()
                // The text is trimmed before measuring, so " a " counts as "a" (length 1): the
                // rows are cleared and the placeholder is shown.
                if (query.length >= 2) {
                    viewModel.search(query, selectedType)
                } else {
                    rowsAdapter.clear()
                    showEmpty(true)
                }
            }
        })
    }

    private fun observeResults() {
        // The collector is tied to the view lifecycle, so it stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.searchResults.collect { items ->
                rowsAdapter.clear()
                if (items.isNotEmpty()) {
                    showEmpty(false)
                    if (selectedType.isEmpty()) {
                        // "All" mode — show category rows
                        val typeLabels = mapOf(
                            "movie" to "أفلام",
                            "serie" to "مسلسلات",
                            "anime" to "مدبلج",
                            "cast" to "ممثلين",
                            "collection" to "سلاسل",
                            "livetv" to "البث المباشر",
                        )
                        // A null type is grouped as "movie"; groupBy keeps first-appearance order,
                        // so row order follows the first item of each type in the results.
                        val grouped = items.groupBy { it.type?.lowercase() ?: "movie" }
                        var headerId = 0L
                        for ((type, typeItems) in grouped) {
                            // Types missing from typeLabels use the raw type key as their header.
                            val label = typeLabels[type] ?: type ?: "أخرى"
                            val adapter = ArrayObjectAdapter(CardPresenter())
                            typeItems.forEach { adapter.add(it) }
                            // Header ids count up from 0 in row order, and each title shows the
                            // item count, for example 3 items giving "label (3)".
                            rowsAdapter.add(ListRow(HeaderItem(headerId++, "$label (${typeItems.size})"), adapter))
                        }
                    } else {
                        // Filtered mode — single row with matching type
                        val label = when (selectedType) {
                            "film" -> "أفلام"
                            "cast" -> "ممثلين"
                            "collection" -> "سلاسل"
                            else -> "نتائج البحث"
                        }
                        val adapter = ArrayObjectAdapter(CardPresenter())
                        items.forEach { adapter.add(it) }
                        // Filtered mode puts every item in one row with id 0 without filtering
                        // them here, so the row holds whatever the view model returned for that
                        // type.
                        rowsAdapter.add(ListRow(HeaderItem(0L, "$label (${items.size})"), adapter))
                    }
                } else {
                    // With no results, the placeholder comes back only for queries under two
                    // characters; a longer query shows the results container with no rows.
                    val query = searchInput.text?.toString()?.trim().orEmpty()
                    showEmpty(query.length < 2)
                }
            }
        }
    }

    /**
     * Toggles the two views in opposite directions; if the fragment view is gone, the tag lookup
     * yields null and only emptyView changes.
     */
    internal fun showEmpty(show: Boolean) {
        emptyView.visibility = if (show) View.VISIBLE else View.GONE
        (view?.tag as? View)?.visibility = if (show) View.GONE else View.VISIBLE
    }
}
