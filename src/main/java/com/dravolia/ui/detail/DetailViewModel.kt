package com.dravolia.ui.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dravolia.data.local.WatchHistoryDao
import com.dravolia.data.local.WatchHistoryEntity
import com.dravolia.data.model.Media
import com.dravolia.data.model.MediaDetail
import com.dravolia.data.model.VideoSource
import com.dravolia.data.repository.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * DetailViewModel — يدير حالة شاشة التفاصيل (فيلم/مسلسل/أنمي).
 *
 * يوفر:
 * - تفاصيل العنصر (MediaDetail)
 * - مصادر الفيديو (videoSources)
 * - تاريخ المشاهدة لهذا العنصر
 * - العناصر ذات الصلة
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
    private val watchHistoryDao: WatchHistoryDao
) : ViewModel() {

    // =========================================================================
    // الحالة — State
    // =========================================================================

    /** تفاصيل العنصر الحالي */
    private val _detail = MutableStateFlow<MediaDetail?>(null)
    val detail: StateFlow<MediaDetail?> = _detail

    /** مصادر الفيديو */
    private val _videoSources = MutableStateFlow<List<VideoSource>>(emptyList())
    val videoSources: StateFlow<List<VideoSource>> = _videoSources

    /** قائمة العناصر ذات الصلة */
    private val _relatedMedia = MutableStateFlow<List<Media>>(emptyList())
    val relatedMedia: StateFlow<List<Media>> = _relatedMedia

    /** تاريخ المشاهدة لهذا العنصر */
    private val _watchHistory = MutableStateFlow<List<WatchHistoryEntity>>(emptyList())
    val watchHistory: StateFlow<List<WatchHistoryEntity>> = _watchHistory

    /** حالة التحميل */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /** رسالة خطأ */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error

    /**
     * The flows above as the screen's states. Loading only covers the title's own load: no state
     * ends an episode-source lookup, so its loading would stay on screen.
     */
    val uiState: Flow<DetailUiState> = merge(
        isLoading.filter { it && detail.value == null }.map { DetailUiState.Loading },
        detail.filterNotNull().map { DetailUiState.DetailLoaded(it) },
        relatedMedia.filter { it.isNotEmpty() }.map { DetailUiState.RelatedLoaded(it) },
        error.filterNotNull().map { DetailUiState.Error(it) }
    )

    // =========================================================================
    // التحميل — Loading
    // =========================================================================

    /**
     * يحمّل تفاصيل الفيلم.
     */
    fun loadMovieDetail(movieId: Int) {
        // Each call replaces the previous history collector with one for this title.
        observeHistory(movieId)
        viewModelScope.launch {
            _isLoading.value = true
            // The related list loads only after the detail request finishes, whether it succeeded
            // or failed, so isLoading stays true across both requests.
            movieRepository.getMovieDetail(movieId)
                .onSuccess {
                    _detail.value = it
                    // Null videos become an empty list, so observers never see null sources.
                    _videoSources.value = it.videos ?: emptyList()
                }
                .onFailure { _error.value = "فشل في تحميل التفاصيل" }

            // تحميل العناصر ذات الصلة
            movieRepository.getRelatedMovies(movieId)
                .onSuccess { _relatedMedia.value = it }

            _isLoading.value = false
        }
    }

    /**
     * يحمّل تفاصيل المسلسل.
     */
    fun loadSerieDetail(serieId: Int) {
        observeHistory(serieId)
        viewModelScope.launch {
            _isLoading.value = true
            movieRepository.getSerieDetail(serieId)
                .onSuccess {
                    _detail.value = it
                    _videoSources.value = it.videos ?: emptyList()
                }
                .onFailure { _error.value = "فشل في تحميل تفاصيل المسلسل" }

            movieRepository.getRelatedSeries(serieId)
                .onSuccess { _relatedMedia.value = it }

            _isLoading.value = false
        }
    }

    /**
     * يحمّل تفاصيل الأنمي.
     */
    fun loadAnimeDetail(animeId: Int) {
        observeHistory(animeId)
        viewModelScope.launch {
            _isLoading.value = true
            movieRepository.getAnimeDetail(animeId)
                .onSuccess {
                    _detail.value = it
                    _videoSources.value = it.videos ?: emptyList()
                }
                .onFailure { _error.value = "فشل في تحميل تفاصيل الأنيمي" }

            movieRepository.getRelatedAnimes(animeId)
                .onSuccess { _relatedMedia.value = it }

            _isLoading.value = false
        }
    }

    /**
     * يحمّل مصادر فيديو حلقة محددة.
     *
     * @param mediaType نوع العنصر ("anime" و "modablej" يستخدمان مصدر حلقات الأنمي).
     * @param episodeId معرف الحلقة المطلوبة.
     * @param onResult callback يتم استدعاؤه بمصادر الفيديو.
     */
    fun getEpisodeSources(
        mediaType: String?,
        episodeId: Int,
        onResult: (List<VideoSource>) -> Unit
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            // "anime" and "modablej" use the anime episode lookup. Null or any other type falls
            // back to the regular episode lookup.
            val result = when (mediaType) {
                "anime", "modablej" -> movieRepository.getAnimeEpisodeDetail(episodeId)
                else -> movieRepository.getEpisodeDetail(episodeId)
            }

            result.onSuccess {
                onResult(it.videos ?: emptyList())
            }.onFailure {
                _error.value = "فشل في تحميل مصادر الحلقة"
                // On failure the callback still runs, with an empty list, so callers always get
                // exactly one result per request.
                onResult(emptyList())
            }

            _isLoading.value = false
        }
    }

    // =========================================================================
    // مراقبة التاريخ — History Observation
    // =========================================================================

    private var historyJob: Job? = null

    private fun observeHistory(mediaId: Int) {
        historyJob?.cancel()
        historyJob = viewModelScope.launch {
            // collect suspends for as long as the flow stays open. Each emission replaces the
            // whole list rather than merging into it.
            watchHistoryDao.getHistoryForMediaFlow(mediaId).collect { history ->
                _watchHistory.value = history
            }
        }
    }
}
