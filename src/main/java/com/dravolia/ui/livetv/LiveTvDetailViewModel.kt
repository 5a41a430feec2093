/*
 * Fetches one live-TV item and its related items through the repository and publishes them, with a
 * loading flag and error text, as read-only state flows for the UI; loadDetail starts both
 * fetches.
 */
package com.dravolia.ui.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.model.LiveTvItem
import com.dravolia.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LiveTvDetailViewModel @Inject constructor(
    private val repository: MovieRepository
) : ViewModel() {

    private val _detail = MutableStateFlow<LiveTvItem?>(null)
    val detail: StateFlow<LiveTvItem?> = _detail

    private val _relateds = MutableStateFlow<List<LiveTvItem>>(emptyList())
    val relateds: StateFlow<List<LiveTvItem>> = _relateds

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    fun loadDetail(liveTvId: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            // Runs before the related fetch in the same coroutine; a failure sets a fixed message
            // but does not skip the related call.
            repository.getStreamDetail(liveTvId).onSuccess { _detail.value = it }
                .onFailure { _error.value = "فشل في تحميل بيانات القناة" }
            // A failure is ignored, keeping the previous list.
            repository.getStreamRelateds(liveTvId).onSuccess { _relateds.value = it }
                .onFailure { }
            // Cleared only after both calls return; error is never reset here.
            _isLoading.value = false
        }
    }
}
