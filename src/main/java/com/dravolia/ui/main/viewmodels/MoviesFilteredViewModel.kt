/*
 * Keeps a paged list of movies for the chosen network, year and sort, and publishes the list, a
 * loading flag and the movie networks as StateFlows. Creating the model loads the networks and the
 * first page. Changing a filter to a new value calls resetAndLoad, which cancels the load in
 * flight, clears the list and starts again at page one. Each successful loadNextPage appends one
 * page and moves currentPage forward. The loading flag and loadJob stop two loads from
 * overlapping.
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
class MoviesFilteredViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _movies = MutableStateFlow<List<Media>>(emptyList())
    val movies: StateFlow<List<Media>> = _movies

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _networks = MutableStateFlow<List<Network>>(emptyList())
    val networks: StateFlow<List<Network>> = _networks

    private var currentPage = 1
    /**
     * A missing lastPage in a response becomes Int.MAX_VALUE, so paging then never stops by
     * itself.
     */
    private var lastPage = 1
    private var loadJob: Job? = null

    // Filters
    var selectedNetworkId: String = "vide"
    var selectedYear: String = "vide"
    var selectedSort: String = "vide"

    init {
        loadNetworks()
        resetAndLoad()
    }

    private fun loadNetworks() {
        viewModelScope.launch {
            repository.getNetworks().onSuccess { response ->
                response.networks?.filter { it.type == "movie" }?.let {
                    _networks.value = it
                }
            }
        }
    }

    fun resetAndLoad() {
        // The old filter's load in flight is dropped, so its answer never joins the new list.
        loadJob?.cancel()
        // A cancelled job skips its own reset at the end of loadNextPage, so the flag is cleared
        // here or the next load would return at once.
        _isLoading.value = false
        currentPage = 1
        _movies.value = emptyList()
        loadNextPage()
    }

    fun loadNextPage() {
        // Example: with lastPage 3, after three pages currentPage is 4 and further calls stop; the
        // currentPage > 1 part lets page 1 load even when a lastPage of 0 is left from an earlier
        // filter.
        if (_isLoading.value || (currentPage > lastPage && currentPage > 1)) return

        _isLoading.value = true
        loadJob = viewModelScope.launch {
            // The selections are read when the coroutine runs and are joined with hyphens into one
            // filter key.
            val filter = "$selectedNetworkId-$selectedYear-$selectedSort-vide-movie"
            
            // On failure nothing is added and currentPage stays the same, so the next call asks
            // for the same page again.
            repository.getFilteredMedia(filter, currentPage).onSuccess { response ->
                lastPage = response.lastPage ?: Int.MAX_VALUE
                val newData = response.data ?: emptyList()
                val currentList = _movies.value.toMutableList()
                currentList.addAll(newData)
                _movies.value = currentList
                currentPage++
            }
            // Only a job that was not cancelled clears the flag, so an old job cannot clear the
            // flag of a newer load.
            if (isActive) _isLoading.value = false
        }
    }

    /**
     * Passing the current value does nothing, so the list is not reloaded for no reason.
     */
    fun setNetworkFilter(id: String) {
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
