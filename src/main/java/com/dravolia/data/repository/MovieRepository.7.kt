package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.LiveTvItem
import com.dravolia.data.model.Media
import com.dravolia.data.model.PaginatedMediaResponse
import com.dravolia.data.model.SearchResponse

/**
 * Every request sends the same code that was given at construction.
 */
class MovieRepository(
    private val api: ApiService,
    private val code: String
) {

    // Live TV items related to a stream; a missing list becomes empty.
    suspend fun getStreamRelateds(id: Int): Result<List<LiveTvItem>> =
        safeCall { api.getStreamRelateds(id, code) }.mapCatching { it.relateds ?: emptyList() }

    suspend fun search(query: String): Result<SearchResponse> =
        safeCall { api.search(query, code) }

    /**
     * The genre endpoints take code before page, unlike the id-based calls, so keep this argument
     * order. Paging defaults to the first page.
     */
    suspend fun getMovieGenres(page: Int = 1): Result<PaginatedMediaResponse> =
        safeCall { api.getMovieGenres(code, page) }

    suspend fun getSeriesGenres(page: Int = 1): Result<PaginatedMediaResponse> =
        safeCall { api.getSeriesGenres(code, page) }

    suspend fun getMoviesByGenre(id: Int): Result<List<Media>> =
        safeCall { api.getMoviesByGenre(id, code) }
}
