/*
 * Builds the rows for a series browsing screen by merging the shared home content with two
 * series-only endpoints, and exposes them as state flows for the UI. A single coroutine started at
 * construction calls the repository three times in sequence, collecting sections into a local
 * list. The list is published only once, after all three calls finish. The error flow carries
 * either the home-content failure message or a fallback message when nothing could be shown.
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
class SeriesViewModel @Inject constructor(
    private val movieRepository: MovieRepository
) : ViewModel() {

    /**
     * Stays an empty list until the single load finishes, then is replaced with the complete list
     * in one step.
     */
    private val _sections = MutableStateFlow<List<HomeSection>>(emptyList())
    val sections: StateFlow<List<HomeSection>> = _sections

    /**
     * Null means no error; otherwise it holds a message from a failed home fetch or the no-content
     * message.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        // Runs once per ViewModel instance; nothing here triggers a reload.
        loadSeries()
    }

    private fun loadSeries() {
        viewModelScope.launch {
            _error.value = null

            val sections = mutableListOf<HomeSection>()

            // From home content; mixed lists are filtered to series only
            val homeResult = movieRepository.getHomeContent()
            // Each nullable list becomes a section only when it is non-null and non-empty, in this
            // fixed order.
            if (homeResult.isSuccess) {
                val data = homeResult.getOrNull()!!
                data.pinned?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("مسلسلات رمضان 2026", it))
                }
                data.top10?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("أفضل 10", it))
                }
                data.recents?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("أحدث المسلسلات", it))
                }
                data.popularSeries?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("مسلسلات شعبية", it))
                }
                data.thisWeek?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("هذا الأسبوع", it))
                }
                // These mixed lists are filtered to type "serie" before the empty check, so a list
                // holding only movies adds no section.
                data.choosed?.filter { it.type == "serie" }?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("أخترنا لك", it))
                }
                data.recommended?.filter { it.type == "serie" }?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("موصى به", it))
                }
                data.trending?.filter { it.type == "serie" }?.takeIf { it.isNotEmpty() }?.let {
                    sections.add(HomeSection("الرائج", it))
                }
                // Episodes are wrapped as Media so they fit a HomeSection; the poster falls back
                // to the still image when posterPath is null.
                data.latestEpisodes?.takeIf { it.isNotEmpty() }?.let { episodes ->
                    val mapped = episodes.map { ep ->
                        Media(
                            id = ep.id,
                            name = ep.name,
                            title = ep.episodeName,
                            posterPath = ep.posterPath ?: ep.stillPath,
                            type = "serie"
                        )
                    }
                    sections.add(HomeSection("أحدث الحلقات", mapped))
                }
            }
            // A failure is recorded but does not stop the series endpoint calls below.
            if (homeResult.isFailure) {
                _error.value = homeResult.exceptionOrNull()?.message
            }

            // Series endpoints - add only if not already present
            val recentsResult = movieRepository.getSeriesRecents()
            if (recentsResult.isSuccess) {
                val items = recentsResult.getOrNull()!!
                // Deduplicates by title, so this is added only when home content gave no such
                // section, for example when it failed or its list was empty.
                if (items.isNotEmpty() && sections.none { it.title == "أحدث المسلسلات" }) {
                    sections.add(HomeSection("أحدث المسلسلات", items))
                }
            }

            val popularResult = movieRepository.getSeriesPopular()
            if (popularResult.isSuccess) {
                val items = popularResult.getOrNull()!!
                if (items.isNotEmpty() && sections.none { it.title == "مسلسلات شعبية" }) {
                    sections.add(HomeSection("مسلسلات شعبية", items))
                }
            }

            _sections.value = sections
            // An empty result overwrites any earlier home-content error message.
            if (sections.isEmpty()) {
                _error.value = "لا توجد مسلسلات متاحة"
            }
        }
    }
}
