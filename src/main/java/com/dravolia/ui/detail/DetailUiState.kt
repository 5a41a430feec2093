package com.dravolia.ui.detail

import com.dravolia.data.model.Media
import com.dravolia.data.model.MediaDetail

/** What the detail screen shows next, as DetailViewModel's flows report it. */
sealed class DetailUiState {
    object Loading : DetailUiState()
    data class DetailLoaded(val detail: MediaDetail) : DetailUiState()
    data class RelatedLoaded(val media: List<Media>) : DetailUiState()
    data class Error(val message: String) : DetailUiState()
}
