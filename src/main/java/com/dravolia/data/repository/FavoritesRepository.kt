/*
 * Wraps the favourites endpoints of ApiService for the current user, whose id is read from the
 * PreferencesManager userId flow at each call. The public calls return false or an empty list when
 * that id is 0 or when an exception is thrown, so callers get no errors. toggleFavorite combines
 * checkFavorite with removeFavorite or addFavorite. getAllFavorites turns the server's three lists
 * into titled HomeSection rows.
 */
package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.local.PreferencesManager
import com.dravolia.data.model.HomeSection
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * مستودع المفضلة
 */
@Singleton
class FavoritesRepository @Inject constructor(
    private val apiService: ApiService,
    private val preferencesManager: PreferencesManager,
) {
    /**
     * first() suspends until the flow emits, takes that value and stops collecting.
     */
    private suspend fun getUserId(): Int = preferencesManager.userId.first()

    /**
     * Matches case-insensitively: "Modablej" gives "anime", while null or any unlisted type gives
     * "movie".
     */
    fun getApiType(mediaType: String?): String = when (mediaType?.lowercase()) {
        "serie" -> "serie"
        "anime", "modablej" -> "anime"
        else -> "movie"
    }

    suspend fun addFavorite(type: String, id: Int): Boolean {
        return try {
            val userId = getUserId()
            // An id of 0 is taken to mean no user, so no request is sent.
            if (userId == 0) return false
            val response = apiService.addFavorite(type, id, userId)
            response.isSuccessful
        } catch (e: Exception) {
            false
        }
    }

    suspend fun checkFavorite(type: String, id: Int): Boolean {
        return try {
            val userId = getUserId()
            if (userId == 0) return false
            val response = apiService.checkFavorite(type, id, userId)
            // Only a body status of exactly 1 counts; a missing body or any other status gives
            // false.
            response.body()?.status == 1
        } catch (e: Exception) {
            false
        }
    }

    suspend fun removeFavorite(type: String, id: Int): Boolean {
        return try {
            val userId = getUserId()
            if (userId == 0) return false
            val response = apiService.removeFavorite(type, id, userId)
            response.isSuccessful
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Removes a favourite or adds a new one and returns the state it then has. The state changes
     * only when the repository reports success; on failure the current favourite state is kept.
     */
    suspend fun toggleFavorite(apiType: String, mediaId: Int): Boolean {
        // A failed check reads as false, so the code then tries to add the item.
        var isFavorite = checkFavorite(apiType, mediaId)
        if (isFavorite) {
            val ok = removeFavorite(apiType, mediaId)
            if (ok) {
                isFavorite = false
            }
        } else {
            val ok = addFavorite(apiType, mediaId)
            if (ok) {
                isFavorite = true
            }
        }
        return isFavorite
    }

    suspend fun getAllFavorites(): List<HomeSection> {
        return try {
            val userId = getUserId()
            if (userId == 0) return emptyList()
            val response = apiService.getAllFavorites(userId)
            // A missing body or missing data yields no sections.
            val data = response.body()?.data ?: return emptyList()
            // Sections are added in the order movies, series, animes, and an empty or null list
            // adds none, so the result holds 0 to 3 entries.
            buildList {
                val movies = data.movies?.map { it.toMedia() } ?: emptyList()
                if (movies.isNotEmpty()) add(HomeSection(title = "أفلام مفضلة", items = movies))

                val series = data.series?.map { it.toMedia() } ?: emptyList()
                if (series.isNotEmpty()) add(HomeSection(title = "مسلسلات مفضلة", items = series))

                val animes = data.animes?.map { it.toMedia() } ?: emptyList()
                if (animes.isNotEmpty()) add(HomeSection(title = "مدبلج مفضل", items = animes))
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
}
