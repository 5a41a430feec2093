/*
 * Keeps a paged list of dubbed media, filtered by network, year and sort, and exposes it as
 * StateFlows along with the loading flag and the dubbed networks. Creating the model starts the
 * network fetch and loads the first page. Each filter setter goes through resetAndLoad, which
 * cancels the current job, empties the list and loads page 1. Later calls to loadNextPage append
 * further pages, and the loading flag blocks overlapping requests.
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
class DubbedFilteredViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _items = MutableStateFlow<List<Media>>(emptyList())
    val items: StateFlow<List<Media>> = _items

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _networks = MutableStateFlow<List<Network>>(emptyList())
    val networks: StateFlow<List<Network>> = _networks

    private var currentPage = 1
    private var lastPage = Int.MAX_VALUE
    /**
     * Held so that resetAndLoad can cancel a load started under the previous filters.
     */
    private var loadJob: Job? = null

    // --- filters ---
    private val contentType = "modablej"   // dubbed content
    /**
     * Assigning these fields directly does not reload the list. Only the setters below trigger
     * resetAndLoad.
     */
    var selectedNetworkId: String = "vide"
    var selectedYear: String = "vide"
    var selectedSort: String = "vide"

    init {
        loadNetworks()
        resetAndLoad()
    }

    private fun loadNetworks() {
        viewModelScope.launch {
            repository.getNetworks().onSuccess { list ->
                // A missing network list leaves the current value untouched
                list.networks?.let { networks ->
                    _networks.value = networks.filter { it.type == "modablaj" || it.type == "modablej" }
                }
            }
        }
    }

    fun resetAndLoad() {
        // The old filter's load in flight is dropped, so its answer never joins the new list.
        loadJob?.cancel()
        _isLoading.value = false
        currentPage = 1
        _items.value = emptyList()
        loadNextPage()
    }

    fun loadNextPage() {
        if (_isLoading.value || currentPage > lastPage && currentPage > 1) return

        _isLoading.value = true
        loadJob = viewModelScope.launch {
            // The five parts are joined with dashes in a fixed order: network, year, sort, then
            // the fixed middle part, then contentType last.
            val filterId = "${selectedNetworkId}-${selectedYear}-${selectedSort}-vide-$contentType"

            repository.getFilteredMedia(filterId, currentPage)
                .onSuccess { response ->
                    lastPage = response.lastPage ?: Int.MAX_VALUE
                    val newItems = response.data ?: emptyList()

                    // A new list is built instead of changing the old one, so the StateFlow sees a
                    // different value and emits the appended page.
                    _items.value = _items.value.toMutableList().apply {
                        addAll(newItems)
                    }

                    // Runs only on success, so after a failure the same page is requested again.
                    currentPage++
                }

            if (isActive) _isLoading.value = false
        }
    }

    fun setNetworkFilter(id: String) {
        // An unchanged value returns early, so choosing the same filter twice does not clear and
        // refetch the list.
        if (selectedNetworkId == id) return
        selectedNetworkId = id
        resetAndLoad()
    }

    fun setYearFilter(year: String) {
        if (selectedYear == year) return
        selectedYear = year
        resetAndLoad()
    }

    fun setSortFilter(sortKey: String) {
        if (selectedSort == sortKey) return
        selectedSort = sortKey
        resetAndLoad()
    }
}
