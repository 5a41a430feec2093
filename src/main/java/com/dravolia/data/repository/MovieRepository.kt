package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.FeaturedResponse
import com.dravolia.data.model.HomeResponse
import com.dravolia.data.model.Media
import javax.inject.Inject

/**
 * Each method wraps its ApiService call in safeCall and returns a Result.
 */
class MovieRepository @Inject constructor(
    private val api: ApiService,
) {

    /**
     * Every request below passes this same value, so changing it affects all five endpoints at
     * once.
     */
    private val code = "1"

    suspend fun getHomeContent(): Result<HomeResponse> = safeCall { api.getHomeContent(code) }

    suspend fun getFeaturedContent(): Result<FeaturedResponse> = safeCall { api.getFeaturedContent(code) }

    suspend fun getLatestMovies(): Result<List<Media>> = safeCall { api.getLatestMovies(code) }

    suspend fun getPopularMovies(): Result<List<Media>> = safeCall { api.getPopularMovies(code) }

    suspend fun getTrending(): Result<List<Media>> = safeCall { api.getTrending(code) }
}
