/*
 * Builds the titled movie sections for a home screen once, when the model is created. It first
 * calls the home endpoint and turns each non-empty list into a section, most of them filtered to
 * movies. Then the latest and popular endpoints fill those two sections only when the home result
 * left them out. The error flow holds the home failure message, or a fixed message when no section
 * exists at all. The sections are published only once, after all three calls finish.
 */
package com.dravolia.ui.main.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.model.HomeSection
import com.dravolia.data.model.Media
import com.dravolia.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MoviesViewModel @Inject constructor(
    private val movieRepository: MovieRepository
) : ViewModel() {

    private val _sections = MutableStateFlow<List<HomeSection>>(emptyList())
    val sections: StateFlow<List<HomeSection>> = _sections

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        loadMovies()
    }

    private fun loadMovies() {
        viewModelScope.launch {
            _error.value = null
            val allSections = mutableListOf<HomeSection>()

            // Try home endpoint first
            val homeResult = movieRepository.getHomeContent()
            if (homeResult.isSuccess) {
                // isSuccess was checked just above, so the value is taken directly.
                val home = homeResult.getOrNull()!!
                home.latest?.filter { it.type == "movie" }?.let {
                    if (it.isNotEmpty()) allSections.add(HomeSection("أحدث الأفلام", it))
                }
                // Unlike the other lists, popular items are not filtered by type.
                home.popular?.let { 
                    if (it.isNotEmpty()) allSections.add(HomeSection("الأكثر شهرة", it)) 
                }
                // Trending also keeps items whose type is null.
                home.trending?.filter { it.type == "movie" || it.type == null }?.let {
                    if (it.isNotEmpty()) allSections.add(HomeSection("الرائج", it))
                }
                home.choosed?.filter { it.type == "movie" }?.let {
                    if (it.isNotEmpty()) allSections.add(HomeSection("أخترنا لك", it))
                }
                home.recommended?.filter { it.type == "movie" }?.let {
                    if (it.isNotEmpty()) allSections.add(HomeSection("موصى به", it))
                }
                home.collections?.let {
                    if (it.isNotEmpty()) {
                        // Collections are wrapped as Media with type "collection" so they can fit
                        // into the same section model.
                        val collectionMedia = it.map { col -> Media(id = col.id, name = col.name, posterPath = col.posterPath, type = "collection") }
                        allSections.add(HomeSection("مجموعات أفلام", collectionMedia))
                    }
                }
            }

            if (homeResult.isFailure) {
                // A home failure is recorded, but the fallback calls still run, and the message
                // stays set even if they later fill sections.
                _error.value = homeResult.exceptionOrNull()?.message
            }

            // Also try dedicated endpoints as fallback
            val latestResult = movieRepository.getLatestMovies()
            if (latestResult.isSuccess) {
                val list = latestResult.getOrNull()!!
                // Sections are matched by title. If home already gave this section it is skipped;
                // otherwise it goes in at index 0 so it comes first.
                if (list.isNotEmpty() && allSections.none { it.title == "أحدث الأفلام" }) {
                    allSections.add(0, HomeSection("أحدث الأفلام", list))
                }
            }

            val popularResult = movieRepository.getPopularMovies()
            if (popularResult.isSuccess) {
                val list = popularResult.getOrNull()!!
                if (list.isNotEmpty() && allSections.none { it.title == "الأكثر شهرة" }) {
                    // This fallback is appended at the end, so it comes after any collections
                    // section.
                    allSections.add(HomeSection("الأكثر شهرة", list))
                }
            }

            _sections.value = allSections

            if (allSections.isEmpty()) {
                // This replaces any home error message, because the list is empty.
                _error.value = "لا توجد أفلام متاحة"
            }
        }
    }
}
