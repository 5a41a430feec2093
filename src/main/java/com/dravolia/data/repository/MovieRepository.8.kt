package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.Cast
import com.dravolia.data.model.Media
import com.dravolia.data.model.NetworksListResponse
import com.dravolia.data.model.PaginatedMediaResponse

// Each call passes the repository's code to the API and wraps the response in safeCall.
class MovieRepository(
    private val api: ApiService,
    private val code: String
) {

    // ---- Series by Genre ----
    suspend fun getSeriesByGenre(id: Int): Result<List<Media>> =
        safeCall { api.getSeriesByGenre(id, code) }

    // ---- Networks ----
    suspend fun getNetworks(): Result<NetworksListResponse> = safeCall { api.getNetworks(code) }

    // ---- Filtered Content ----
    suspend fun getFilteredMedia(params: String, page: Int = 1): Result<PaginatedMediaResponse> = 
        safeCall { api.getFilteredMedia(params, code, page) }

    // ---- Cast & Caster Details ----
    suspend fun getCastDetail(id: Int): Result<Cast> = safeCall { api.getCastDetail(id, code) }
    /**
     * Unlike getCastDetail, this sends no id or page. The repository's code is the only argument,
     * so every call from one repository instance makes the same request and returns the whole list
     * at once.
     */
    suspend fun getPopularCasters(): Result<List<Cast>> = safeCall { api.getPopularCasters(code) }

}
