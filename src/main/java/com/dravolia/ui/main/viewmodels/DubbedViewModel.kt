/*
 * Builds titled media sections for the dubbed screen and exposes them, with an error message, as
 * StateFlows. Loading runs once, from init, in viewModelScope: home content is read first, then
 * recents, and the list is published only after both calls return. A home-content failure sets
 * error from its message, while a recents failure is not reported.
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
class DubbedViewModel @Inject constructor(
    private val movieRepository: MovieRepository
) : ViewModel() {

    private val _sections = MutableStateFlow<List<HomeSection>>(emptyList())
    val sections: StateFlow<List<HomeSection>> = _sections

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    init {
        loadDubbed()
    }

    private fun loadDubbed() {
        viewModelScope.launch {
            _error.value = null

            // Sections are collected locally so observers get one complete list rather than
            // partial updates.
            val allSections = mutableListOf<HomeSection>()

            // Sections are appended in this order; choosed, recommended and trending keep only
            // items whose type is "anime", while the anime list and the latest episodes are taken
            // unfiltered.
            movieRepository.getHomeContent().onSuccess { homeContent ->
                val anime = homeContent.anime?.takeIf { it.isNotEmpty() }
                if (anime != null) {
                    allSections.add(HomeSection("أحدث المسلسلات المدبلجة", anime))
                }

                homeContent.choosed?.filter { it.type == "anime" }
                    ?.takeIf { it.isNotEmpty() }?.let {
                        allSections.add(HomeSection("أخترنا لك", it))
                    }

                homeContent.recommended?.filter { it.type == "anime" }
                    ?.takeIf { it.isNotEmpty() }?.let {
                        allSections.add(HomeSection("موصى به", it))
                    }

                homeContent.trending?.filter { it.type == "anime" }
                    ?.takeIf { it.isNotEmpty() }?.let {
                        allSections.add(HomeSection("الرائج", it))
                    }

                // Each episode becomes a Media card, with stillPath used when posterPath is null.
                homeContent.latestEpisodesAnimes?.takeIf { it.isNotEmpty() }?.let { episodes ->
                    val latestMedia = episodes.map { episode ->
                        Media(
                            id = episode.id,
                            title = episode.name,
                            subtitle = episode.episodeName,
                            posterPath = episode.posterPath ?: episode.stillPath,
                            type = "anime"
                        )
                    }
                    allSections.add(HomeSection("أحدث الحلقات المدبلجة", latestMedia))
                }
            }.onFailure { error ->
                _error.value = error.message
            }

            movieRepository.getAnimesRecents().onSuccess { recents ->
                if (recents.isNotEmpty()) {
                    // Index 0 puts recents first even though they are fetched last: with three
                    // home sections already added, those shift to positions 1 to 3.
                    allSections.add(0, HomeSection("أحدث المدبلج", recents))
                }
            }

            _sections.value = allSections

            // An empty list overwrites any failure message with this fixed one.
            if (allSections.isEmpty()) {
                _error.value = "لا يوجد محتوى مدبلج متاح"
            }
        }
    }
}
