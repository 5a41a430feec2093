package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.LatestEpisodeItem
import com.dravolia.data.model.Media
import com.dravolia.data.model.Season

/**
 * Every request below sends this same code, fixed for the repository's lifetime.
 */
class MovieRepository(
    private val api: ApiService,
    private val code: String
) {

    // ---------- مسلسلات (Series) ----------

    suspend fun getSeriesRecommended(): Result<List<Media>> {
        return safeCall { api.getSeriesRecommended(code) }
    }

    suspend fun getSeriesNewEpisodes(): Result<List<Media>> {
        return safeCall { api.getSeriesNewEpisodes(code) }
    }

    suspend fun getLatestEpisodes(): Result<List<LatestEpisodeItem>> {
        return safeCall { api.getLatestEpisodes(code) }
    }

    suspend fun getRelatedSeries(id: Int): Result<List<Media>> {
        // A null relateds field becomes an empty list, so callers never see null; a failed call
        // stays a failure because mapCatching transforms only successes.
        return safeCall { api.getRelatedSeries(id, code) }
            .mapCatching { it.relateds ?: emptyList() }
    }

    suspend fun getSeasonDetail(id: Int): Result<Season> {
        return safeCall { api.getSeasonDetail(id, code) }
    }

}
