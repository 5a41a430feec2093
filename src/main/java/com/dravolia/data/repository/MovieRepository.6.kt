package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.Episode
import com.dravolia.data.model.LiveTvItem
import com.dravolia.data.model.LiveTvResponse

/**
 * The same code is passed with every request.
 */
class MovieRepository(
    private val api: ApiService,
    private val code: String
) {

    // Returns the first episode of the response, or a failure when there is none.
    suspend fun getAnimeEpisodeDetail(id: Int): Result<Episode> {
        val result = safeCall { api.getAnimeEpisodeDetail(id, code) }
        return if (result.isSuccess) {
            try {
                val response = result.getOrThrow()
                // A null episodes list and an empty one both end in the "No episodes found"
                // failure.
                val episode = response.episodes?.firstOrNull()
                if (episode != null) Result.success(episode)
                else Result.failure(Exception("No episodes found"))
            } catch (e: Throwable) {
                Result.failure(e)
            }
        } else {
            // Not success means failure, so exceptionOrNull is non-null here and the !! cannot
            // throw.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    suspend fun getLiveTvLatest(): Result<LiveTvResponse> {
        return safeCall { api.getLiveTvLatest(code) }
    }

    suspend fun getLiveTvDetail(id: Int): Result<LiveTvItem> {
        return safeCall { api.getLiveTvDetail(id, code) }
    }

    suspend fun getStreamDetail(id: Int): Result<LiveTvItem> {
        return safeCall { api.getStreamDetail(id, code) }
    }

}
