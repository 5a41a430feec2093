/*
 * Pages through a collection's media from MovieRepository, appending each page to one list exposed
 * alongside loading and error flows. loadCollection resets paging state and fetches page 1.
 * loadNextPage advances currentPage and fetches the next page, bounded by the lastPage reported in
 * the latest response.
 */
package com.dravolia.ui.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.model.Media
import com.dravolia.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CollectionDetailViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _movies = MutableStateFlow<List<Media>>(emptyList())
    val movies: StateFlow<List<Media>> = _movies

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    private var currentPage = 1
    private var lastPage = 1
    private var isLoadingMore = false
    private var collectionId: Int = -1

    /**
     * For example, currentPage 2 with lastPage 3 gives true, and 3 with 3 gives false.
     */
    val canLoadMore: Boolean get() = currentPage < lastPage

    fun loadCollection(id: Int) {
        collectionId = id
        currentPage = 1
        _movies.value = emptyList()
        loadPage()
    }

    fun loadNextPage() {
        // Returns without fetching once the last known page is reached or while a page request is
        // in flight.
        if (currentPage >= lastPage || isLoadingMore) return
        currentPage++
        loadPage()
    }

    private fun loadPage() {
        viewModelScope.launch {
            // Only the first page drives the main loading flag; later pages are tracked by
            // isLoadingMore alone.
            if (currentPage == 1) _isLoading.value = true
            isLoadingMore = true

            repository.getCollectionMedia(collectionId, currentPage)
                .onSuccess { response ->
                    _movies.value = _movies.value + (response.data ?: emptyList())
                    // A missing lastPage falls back to 1, which makes canLoadMore false.
                    lastPage = response.lastPage ?: 1
                }
                .onFailure {
                    // Step back so the failed page is requested again by the next loadNextPage.
                    if (currentPage > 1) currentPage--
                    _error.value = "فشل في تحميل أفلام السلسلة"
                }

            // Both flags are reset after either success or failure.
            _isLoading.value = false
            isLoadingMore = false
        }
    }
}
