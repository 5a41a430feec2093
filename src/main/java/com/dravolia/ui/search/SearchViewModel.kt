package com.dravolia.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.model.Media
import com.dravolia.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val movieRepository: MovieRepository
) : ViewModel() {

    private val _searchResults = MutableStateFlow<List<Media>>(emptyList())
    val searchResults: StateFlow<List<Media>> = _searchResults

    private var searchJob: Job? = null

    /**
     * Called on every text change: a newer query cancels the one still running. type is the
     * page's filter: "" keeps every result, "film" keeps movies (a missing type counts as a
     * movie, as on the page), any other value keeps the results of that type. A failed request
     * shows no results.
     */
    fun search(query: String, type: String) {
        searchJob?.cancel()
        // Emptied first: the page clears its rows for a short query without telling this model,
        // and a StateFlow would not re-emit results equal to the ones it still holds.
        _searchResults.value = emptyList()
        searchJob = viewModelScope.launch {
            val items = movieRepository.search(query).getOrNull()?.search.orEmpty()
            _searchResults.value = when (type) {
                "" -> items
                "film" -> items.filter { (it.type?.lowercase() ?: "movie") == "movie" }
                else -> items.filter { it.type?.lowercase() == type }
            }
        }
    }
}
