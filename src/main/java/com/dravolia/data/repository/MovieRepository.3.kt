package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.Media
import com.dravolia.data.model.MediaDetail
import com.dravolia.data.model.RelatedResponse

/**
 * code is passed to every API call.
 */
class MovieRepository(private val api: ApiService, private val code: String) {

    // ── Movies ─────────────────────────────────────────────────────────

    suspend fun getMovieDetail(id: Int): Result<MediaDetail> =
        safeCall { api.getMovieDetail(id, code) }

    suspend fun getRelatedMovies(id: Int): Result<List<Media>> {
        val r = safeCall { api.getRelatedMovies(id, code) }
        // A failed Result holds only its exception, so the cast below never reads a value.
        return if (r.isSuccess) {
            // A null relateds list yields success with an empty list.
            runCatching { r.getOrThrow().relateds ?: emptyList() }
        } else r as Result<List<Media>>
    }

    // ── Series ─────────────────────────────────────────────────────────

    suspend fun getSerieDetail(id: Int): Result<MediaDetail> =
        safeCall { api.getSerieDetail(id, code) }

    suspend fun getSeriesRecents(): Result<List<Media>> =
        safeCall { api.getSeriesRecents(code) }

    suspend fun getSeriesPopular(): Result<List<Media>> =
        safeCall { api.getSeriesPopular(code) }

}
