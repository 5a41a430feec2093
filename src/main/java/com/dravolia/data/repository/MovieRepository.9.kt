package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.CollectionItem
import com.dravolia.data.model.Media
import com.dravolia.data.model.PaginatedMediaResponse
import com.dravolia.data.model.SettingsResponse
import retrofit2.Response

// Remote calls for cast filmography, collections and settings, each wrapped
// in a Result by the shared safeCall helper.
class MovieRepository(
    private val api: ApiService,
    private val accessCode: String
) {
    suspend fun getCastFilmography(id: Int, page: Int): Result<List<Media>> {
        // A missing data list is returned as an empty list, so an empty page still counts as
        // success.
        return safeCall { api.getCastFilmography(id, accessCode, page) }
            .mapCatching { it.data ?: emptyList() }
    }

    suspend fun getCollections(): Result<List<CollectionItem>> {
        return safeCall { api.getCollections(accessCode) }
    }

    suspend fun getCollectionMedia(id: Int, page: Int = 1): Result<PaginatedMediaResponse> {
        return safeCall { api.getCollectionMedia(id, page) }
    }

    suspend fun getSettings(): Result<SettingsResponse> {
        return safeCall { api.getSettings(accessCode) }
    }

    // A response counts as success only when it is successful and has a body.
    private suspend fun <T> safeCall(call: suspend () -> Response<T>): Result<T> {
        return try {
            val response = call()
            // A 2xx reply with no body, such as 204, still fails here, so callers never receive a
            // null value.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                Result.failure(Exception("Error: " + response.code()))
            }
        } catch (e: Exception) {
            // Network and parsing errors become a failed Result instead of propagating to the
            // caller.
            Result.failure(e)
        }
    }
}
