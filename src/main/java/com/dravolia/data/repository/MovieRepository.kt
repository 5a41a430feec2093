/*
 * Wraps each ApiService endpoint in a suspend function that returns a Kotlin Result instead of a
 * Retrofit Response or a thrown exception. Every public function sends its request through
 * safeCall, which turns an HTTP error status, a missing body or an exception into a failure. Some
 * functions then take a nested list out of the response and turn a null list into an empty one.
 * Others keep only the first episode and fail when there is none. The repository keeps no mutable
 * state: it holds only the injected api and the fixed code value that it passes to the requests.
 */
package com.dravolia.data.repository

import com.dravolia.data.api.ApiService
import com.dravolia.data.model.Cast
import com.dravolia.data.model.CollectionItem
import com.dravolia.data.model.Episode
import com.dravolia.data.model.FeaturedResponse
import com.dravolia.data.model.HomeResponse
import com.dravolia.data.model.LatestEpisodeItem
import com.dravolia.data.model.LiveTvItem
import com.dravolia.data.model.LiveTvResponse
import com.dravolia.data.model.Media
import com.dravolia.data.model.MediaDetail
import com.dravolia.data.model.NetworksListResponse
import com.dravolia.data.model.PaginatedMediaResponse
import com.dravolia.data.model.Season
import com.dravolia.data.model.SearchResponse
import com.dravolia.data.model.SettingsResponse
import javax.inject.Inject
import retrofit2.Response

class MovieRepository @Inject constructor(
    private val api: ApiService,
) {

    /**
     * Every request below passes this same value, so changing it affects all endpoints at
     * once.
     */
    private val code = "1"

    /**
     * The parsed body is returned as is, because safeCall already ensures it is non-null on
     * success.
     */
    suspend fun getHomeContent(): Result<HomeResponse> = safeCall { api.getHomeContent(code) }

    suspend fun getFeaturedContent(): Result<FeaturedResponse> = safeCall { api.getFeaturedContent(code) }

    suspend fun getLatestMovies(): Result<List<Media>> = safeCall { api.getLatestMovies(code) }

    suspend fun getPopularMovies(): Result<List<Media>> = safeCall { api.getPopularMovies(code) }

    suspend fun getTrending(): Result<List<Media>> = safeCall { api.getTrending(code) }

    /*
     * Suspend lookups that fetch media lists (chosen, recommended, top content,
     * pinned and this week) through the shared safe-call wrapper.
     */
    suspend fun getChoosed(): Result<List<Media>> = safeCall { api.getChoosed(code) }

    suspend fun getRecommended(): Result<List<Media>> = safeCall { api.getRecommended(code) }

    suspend fun getTopContent(): Result<List<Media>> = safeCall { api.getTopContent(code) }

    suspend fun getPinned(): Result<List<Media>> = safeCall { api.getPinned(code) }

    suspend fun getThisWeek(): Result<List<Media>> = safeCall { api.getThisWeek(code) }

    // ── Movies ─────────────────────────────────────────────────────────

    suspend fun getMovieDetail(id: Int): Result<MediaDetail> =
        safeCall { api.getMovieDetail(id, code) }

    suspend fun getRelatedMovies(id: Int): Result<List<Media>> {
        // The request result is kept separate so that a failure can be handed back unchanged while
        // a success is reshaped below.
        val result = safeCall { api.getRelatedMovies(id, code) }
        return if (result.isSuccess) {
            // On success the relateds list is returned, and a null list becomes empty, so a
            // response with no related items is still a success.
            runCatching { result.getOrThrow().relateds ?: emptyList() }
        } else result as Result<List<Media>>
    }

    // ── Series ─────────────────────────────────────────────────────────

    suspend fun getSerieDetail(id: Int): Result<MediaDetail> =
        safeCall { api.getSerieDetail(id, code) }

    suspend fun getSeriesRecents(): Result<List<Media>> =
        safeCall { api.getSeriesRecents(code) }

    suspend fun getSeriesPopular(): Result<List<Media>> =
        safeCall { api.getSeriesPopular(code) }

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
        // This is the same unwrapping as in getRelatedMovies, written with mapCatching: a failure
        // passes through, and a null relateds list gives an empty list rather than a failure.
        return safeCall { api.getRelatedSeries(id, code) }
            .mapCatching { it.relateds ?: emptyList() }
    }

    suspend fun getSeasonDetail(id: Int): Result<Season> {
        return safeCall { api.getSeasonDetail(id, code) }
    }

    // --- Anime Endpoints ---

    suspend fun getEpisodeDetail(id: Int): Result<Episode> = safeCall { api.getEpisodeDetail(id, code) }
        .mapCatching { it.episodes?.firstOrNull() ?: throw Exception("No episodes found") }

    suspend fun getAnimeDetail(id: Int): Result<MediaDetail> = safeCall { api.getAnimeDetail(id, code) }

    suspend fun getAnimesRecents(): Result<List<Media>> = safeCall { api.getAnimesRecents(code) }

    suspend fun getAnimesNewEpisodes(): Result<List<Media>> =
        safeCall { api.getAnimesNewEpisodes(code) }

    /**
     * A null relateds list gives an empty list, and a request failure is kept as it is.
     */
    suspend fun getRelatedAnimes(id: Int): Result<List<Media>> = safeCall { api.getRelatedAnimes(id, code) }
        .mapCatching { it.relateds ?: emptyList() }

    // Returns the first episode of the response, or a failure when there is none.
    suspend fun getAnimeEpisodeDetail(id: Int): Result<Episode> {
        // This gives the same outcome as getEpisodeDetail, written out step by step, but it calls
        // the anime episode endpoint.
        val result = safeCall { api.getAnimeEpisodeDetail(id, code) }
        return if (result.isSuccess) {
            try {
                val response = result.getOrThrow()
                // A null episodes list and an empty one both give null here, so both end in the
                // "No episodes found" failure.
                val episode = response.episodes?.firstOrNull()
                if (episode != null) Result.success(episode)
                else Result.failure(Exception("No episodes found"))
            } catch (e: Throwable) {
                // Anything thrown while reading the response becomes a failure instead of leaving
                // the suspend function.
                Result.failure(e)
            }
        } else {
            // The original exception is wrapped again in a Result of the new type; exceptionOrNull
            // returns it here because isSuccess was false.
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    /**
     * The whole LiveTvResponse is returned, and no inner list is taken out of it.
     */
    suspend fun getLiveTvLatest(): Result<LiveTvResponse> {
        return safeCall { api.getLiveTvLatest(code) }
    }

    suspend fun getLiveTvDetail(id: Int): Result<LiveTvItem> {
        return safeCall { api.getLiveTvDetail(id, code) }
    }

    suspend fun getStreamDetail(id: Int): Result<LiveTvItem> {
        return safeCall { api.getStreamDetail(id, code) }
    }

    // Live TV items related to a stream; a missing list becomes empty.
    suspend fun getStreamRelateds(id: Int): Result<List<LiveTvItem>> =
        safeCall { api.getStreamRelateds(id, code) }.mapCatching { it.relateds ?: emptyList() }

    /**
     * query is passed to api without any trimming or checking here.
     */
    suspend fun search(query: String): Result<SearchResponse> =
        safeCall { api.search(query, code) }

    /**
     * page defaults to 1, so a caller that leaves it out gets the first page.
     */
    suspend fun getMovieGenres(page: Int = 1): Result<PaginatedMediaResponse> =
        safeCall { api.getMovieGenres(code, page) }

    suspend fun getSeriesGenres(page: Int = 1): Result<PaginatedMediaResponse> =
        safeCall { api.getSeriesGenres(code, page) }

    suspend fun getMoviesByGenre(id: Int): Result<List<Media>> =
        safeCall { api.getMoviesByGenre(id, code) }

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
    suspend fun getPopularCasters(): Result<List<Cast>> = safeCall { api.getPopularCasters(code) }

    // Remote calls for cast filmography, collections and settings, each wrapped
    // in a Result by the shared safeCall helper.
    suspend fun getCastFilmography(id: Int, page: Int): Result<List<Media>> {
        // A request failure passes through, and a null data field gives an empty list rather than
        // a failure.
        return safeCall { api.getCastFilmography(id, code, page) }
            .mapCatching { it.data ?: emptyList() }
    }

    suspend fun getCollections(): Result<List<CollectionItem>> {
        return safeCall { api.getCollections(code) }
    }

    suspend fun getCollectionMedia(id: Int, page: Int = 1): Result<PaginatedMediaResponse> {
        return safeCall { api.getCollectionMedia(id, page) }
    }

    suspend fun getSettings(): Result<SettingsResponse> {
        return safeCall { api.getSettings(code) }
    }

    // A response counts as success only when it is successful and has a body.
    private suspend fun <T> safeCall(call: suspend () -> Response<T>): Result<T> {
        // Any Exception thrown by call, such as a network or JSON parsing error, becomes a failure
        // instead of reaching the caller.
        return try {
            val response = call()
            // Both checks are needed: a 2xx status with an empty body still counts as a failure,
            // which lets the !! on the next line rely on a non-null body.
            if (response.isSuccessful && response.body() != null) {
                Result.success(response.body()!!)
            } else {
                // The message carries only the HTTP status. For example, a 404 gives "Error: 404",
                // and a 200 with a null body gives "Error: 200".
                Result.failure(Exception("Error: " + response.code()))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
