package com.dravolia.ui.main.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.model.HomeSection
import com.dravolia.data.repository.FavoritesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FavoritesViewModel @Inject constructor(
    private val favoritesRepository: FavoritesRepository
) : ViewModel() {

    private val _sections = MutableStateFlow<List<HomeSection>>(emptyList())
    val sections: StateFlow<List<HomeSection>> = _sections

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
            // isLoading stays true while getAllFavorites runs; the result replaces sections
            // wholesale.
            _isLoading.value = true
            val sections = favoritesRepository.getAllFavorites()
            _sections.value = sections
            _isLoading.value = false
        }
    }
}
