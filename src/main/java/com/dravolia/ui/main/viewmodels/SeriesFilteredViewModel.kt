/*
 * Keeps a paged list of series matching network, year and sort filters, plus the networks whose
 * type is "serie". Construction starts both loads. Each filter setter that gets a new value goes
 * through resetAndLoad, which clears the list and restarts at page 1, while loadNextPage appends
 * the following page. _isLoading keeps loads from overlapping, and currentPage with lastPage stops
 * paging once the server's last page has been passed.
 */
package com.dravolia.ui.main.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dravolia.data.model.Media
import com.dravolia.data.model.Network
import com.dravolia.data.repository.MovieRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@HiltViewModel
class SeriesFilteredViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _items = MutableStateFlow<List<Media>>(emptyList())
    val items: StateFlow<List<Media>> = _items

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _networks = MutableStateFlow<List<Network>>(emptyList())
    val networks: StateFlow<List<Network>> = _networks

    private var currentPage = 1
    /**
     * Paging is unbounded until a response reports a last page, and a response without one makes
     * it unbounded again.
     */
    private var lastPage = Int.MAX_VALUE
    private var loadJob: Job? = null

    var selectedNetworkId = "vide"
    var selectedYear = "vide"
    var selectedSort = "vide"
    private val contentType = "serie"

    init {
        loadNetworks()
        resetAndLoad()
    }

    private fun loadNetworks() {
        viewModelScope.launch {
            val res = repository.getNetworks()
            res.onSuccess {
                it.networks?.let { list ->
                    _networks.value = list.filter { n -> n.type == "serie" }
                }
            }
        }
    }

    fun resetAndLoad() {
        // The old filter's load in flight is dropped, so its answer never joins the new list.
        loadJob?.cancel()
        // A cancelled job skips its own flag reset, so the flag is cleared here, or the next
        // loadNextPage would return at once.
        _isLoading.value = false
        currentPage = 1
        _items.value = emptyList()
        loadNextPage()
    }

    fun loadNextPage() {
        // With lastPage 3, a successful page 3 moves currentPage to 4, so later calls stop here;
        // page 1 always passes.
        if (_isLoading.value || (currentPage > lastPage && currentPage > 1)) return

        _isLoading.value = true
        loadJob = viewModelScope.launch {
            // Filter slug: network-year-sort-vide-type
            val slugFilter = "$selectedNetworkId-$selectedYear-$selectedSort-vide-$contentType"
            val res = repository.getFilteredMedia(slugFilter, currentPage)
            res.onSuccess { response ->
                lastPage = response.lastPage ?: Int.MAX_VALUE
                val newItems = response.data ?: emptyList()
                // A new list is built so the StateFlow gets a distinct value to emit.
                val updatedList = _items.value.toMutableList()
                updatedList.addAll(newItems)
                _items.value = updatedList
                // The page only advances on success, so after a failure the next call retries the
                // same page.
                currentPage++
            }
            // A cancelled job leaves the flag alone, because a newer load may already have set it.
            if (isActive) _isLoading.value = false
        }
    }

    fun setNetworkFilter(id: String) {
        // Setting the current value again does not trigger a reload.
        if (selectedNetworkId != id) {
            selectedNetworkId = id
            resetAndLoad()
        }
    }

    fun setYearFilter(year: String) {
        if (selectedYear != year) {
            selectedYear = year
            resetAndLoad()
        }
    }

    fun setSortFilter(sortKey: String) {
        if (selectedSort != sortKey) {
            selectedSort = sortKey
            resetAndLoad()
        }
    }
}
