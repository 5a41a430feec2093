/*
 * Binds view model flows to the detail fragment's views and fields, each flow in its own child
 * coroutine of the given scope, so they collect concurrently and all stop when that scope is
 * cancelled.
 */
package com.dravolia.ui.detail

import android.widget.Toast
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Collectors started inside repeatOnLifecycle, one child coroutine per flow
internal fun DetailNetflixFragment.observeViewModelScope(scope: CoroutineScope) {
        scope.launch { viewModel.isLoading.collect { loading -> binding.progressBar.isVisible = loading } }
        // A null detail is ignored, so the last mediaInfo and rendered view stay.
        scope.launch { viewModel.mediaDetail.collect { info -> if (info != null) { mediaInfo = info; renderDetail(info) } } }
        // Servers replace watchOptions only when non-empty, while subtitles are always replaced,
        // even by an empty list.
        scope.launch { viewModel.watchSources.collect { (servers, subtitles) -> if (servers.isNotEmpty()) { watchOptions = ArrayList(servers) }; subtitlesList = ArrayList(subtitles) } }
        // Observe favourite status
        scope.launch { viewModel.isFavorited.collect { isFavorited = it ?: false; if (isAdded) setFavBtnState() } }
        // Null or blank errors show no toast.
        scope.launch { viewModel.error.collect { if (!it.isNullOrBlank()) Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() } }
    }
