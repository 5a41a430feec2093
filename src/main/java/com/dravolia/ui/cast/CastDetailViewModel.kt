/*
 * Loads one cast member's details and the first page of their filmography through MovieRepository.
 * Each result, a loading flag and an error message are exposed as read-only StateFlows for the
 * screen to observe.
 */
package com.dravolia.ui.cast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.model.Cast
import com.dravolia.data.model.Media
import com.dravolia.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CastDetailViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _cast = MutableStateFlow<Cast?>(null)
    val cast: StateFlow<Cast?> = _cast

    private val _filmography = MutableStateFlow<List<Media>>(emptyList())
    val filmography: StateFlow<List<Media>> = _filmography

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    fun loadCast(castId: Int) {
        viewModelScope.launch {
            _isLoading.value = true

            // The two requests run one after another in the same coroutine. A failed detail
            // request does not stop the filmography request. Both failures write to the same error
            // flow, so the later message replaces the earlier one.
            repository.getCastDetail(castId)
                .onSuccess { _cast.value = it }
                .onFailure { _error.value = "فشل في تحميل بيانات الممثل" }

            repository.getCastFilmography(castId, 1)
                .onSuccess { _filmography.value = it }
                .onFailure { _error.value = "فشل في تحميل الأعمال للإضافة" }

            // Reset only after both requests complete, so the flag spans the whole load.
            _isLoading.value = false
        }
    }
}
