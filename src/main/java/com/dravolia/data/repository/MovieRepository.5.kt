package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.Episode
import com.dravolia.data.model.Media
import com.dravolia.data.model.MediaDetail

/**
 * Every request made here sends the same code.
 */
class MovieRepository(
    private val api: ApiService,
    private val code: String
) {
    // --- Anime Endpoints ---

    suspend fun getEpisodeDetail(id: Int): Result<Episode> = safeCall { api.getEpisodeDetail(id, code) }
        .mapCatching { it.episodes?.firstOrNull() ?: throw Exception("No episodes found") }

    suspend fun getAnimeDetail(id: Int): Result<MediaDetail> = safeCall { api.getAnimeDetail(id, code) }

    suspend fun getAnimesRecents(): Result<List<Media>> = safeCall { api.getAnimesRecents(code) }

    suspend fun getAnimesNewEpisodes(): Result<List<Media>> =
        safeCall { api.getAnimesNewEpisodes(code) }

    /**
     * A null relateds field becomes an empty list rather than a failure, while a failed call
     * passes through mapCatching unchanged.
     */
    suspend fun getRelatedAnimes(id: Int): Result<List<Media>> = safeCall { api.getRelatedAnimes(id, code) }
        .mapCatching { it.relateds ?: emptyList() }

}
