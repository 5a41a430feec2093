package com.dravolia.ui.main.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.model.HomeSection
import com.dravolia.data.repository.FavoritesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val favoritesRepository: FavoritesRepository
) : ViewModel() {

    /**
     * Replays the last load and emits every load, even one equal to the last (a StateFlow drops an
     * equal emptyList(), which left the page "loading" for ever with no favourites).
     */
    private val _sections = MutableSharedFlow<List<HomeSection>>(replay = 1)
    val sections: SharedFlow<List<HomeSection>> = _sections

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    init {
        loadFavorites()
    }

    /**
     * Public so the screen can reload; init also calls it once.
     */
    fun loadFavorites() {
        viewModelScope.launch {
            // isLoading stays true while getAllFavorites runs and is false when the result, which
            // replaces sections wholesale, is emitted.
            _isLoading.value = true
            val sections = favoritesRepository.getAllFavorites()
            _isLoading.value = false
            _sections.emit(sections)
        }
    }
}
