/*
 * Declares the HTTP endpoints the app calls, and ApiClient builds the working implementation from
 * them. Every method is a suspend function that returns Response<T>. A non-2xx status therefore
 * comes back as a Response for the caller to inspect, while network failures still throw. Gson
 * turns each JSON body into T. Paths are relative to the configured base URL, and most content
 * calls end with a {code} segment that the caller supplies. Signed-in calls are split: profile,
 * password change and account deletion send an Authorization header, while the favorites calls
 * pass user_id as a query parameter.
 */
package com.dravolia.data.api

import com.dravolia.data.model.Cast
import com.dravolia.data.model.CollectionItem
import com.dravolia.data.model.EpisodeShowResponse
import com.dravolia.data.model.FavAllResponse
import com.dravolia.data.model.FavCheckResponse
import com.dravolia.data.model.FeaturedResponse
import com.dravolia.data.model.GenerateTvCodeResponse
import com.dravolia.data.model.Genre
import com.dravolia.data.model.HomeResponse
import com.dravolia.data.model.LatestEpisodeItem
import com.dravolia.data.model.LiveTvItem
import com.dravolia.data.model.LiveTvRelatedsResponse
import com.dravolia.data.model.LiveTvResponse
import com.dravolia.data.model.LoginRequest
import com.dravolia.data.model.LoginResponse
import com.dravolia.data.model.LoginTvRequest
import com.dravolia.data.model.LoginTvResponse
import com.dravolia.data.model.LogoutTvRequest
import com.dravolia.data.model.LogoutTvResponse
import com.dravolia.data.model.Media
import com.dravolia.data.model.MediaDetail
import com.dravolia.data.model.NetworksListResponse
import com.dravolia.data.model.PaginatedMediaResponse
import com.dravolia.data.model.RelatedResponse
import com.dravolia.data.model.SearchResponse
import com.dravolia.data.model.Season
import com.dravolia.data.model.SettingsResponse
import com.dravolia.data.model.User
import com.dravolia.data.model.security.MobileStartupSecurityResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    // ==================== TV CODE ====================
    @GET("generateTvCode")
    suspend fun generateTvCode(): Response<GenerateTvCodeResponse>

    /**
     * The request object is sent as a JSON body through the Gson converter. generateTvCode above
     * sends nothing, as a plain GET.
     */
    @POST("logintv")
    suspend fun loginTv(@Body body: LoginTvRequest): Response<LoginTvResponse>

    /**
     * Same shape as loginTv: a JSON body with its own typed response.
     */
    @POST("logouttv")
    suspend fun logoutTv(@Body body: LogoutTvRequest): Response<LogoutTvResponse>

    // ==================== SECURITY ====================
    /** body: {"packages": [installed package names]}; the answer says whether startup is blocked. */
    @POST("security/startup")
    suspend fun checkStartupSecurity(@Body body: Map<String, @JvmSuppressWildcards List<String>>): Response<MobileStartupSecurityResponse>

    // ==================== AUTH ====================
    @POST("login")
    suspend fun login(@Body body: LoginRequest): Response<LoginResponse>

    /**
     * The token string becomes the whole Authorization header value, so any prefix it needs must
     * already be part of the string.
     */
    @GET("profile")
    suspend fun getProfile(@Header("Authorization") token: String): Response<User>

    // Bodies: {"name", "email", "password"} / {"code"}; both answer like login.
    @POST("register")
    suspend fun register(@Body body: Map<String, String>): Response<LoginResponse>

    /**
     * Returns the same LoginResponse as login and register, so one handler can deal with every
     * sign-in path.
     */
    @POST("logingoogle")
    suspend fun loginWithGoogle(@Body body: Map<String, String>): Response<LoginResponse>

    // Body: {"current_password", "new_password"}
    @POST("changepassword")
    suspend fun changePassword(
        @Header("Authorization") token: String,
        @Body body: Map<String, String>
    ): Response<Unit>

    /**
     * With a Unit response the body is discarded, so success can only be judged from the status
     * code. changePassword above works the same way.
     */
    @DELETE("deleteaccount")
    suspend fun deleteAccount(@Header("Authorization") token: String): Response<Unit>

    // ==================== FAVORITES ====================
    @GET("fav/all")
    suspend fun getAllFavorites(@Query("user_id") userId: Int): Response<FavAllResponse>

    /**
     * The content kind and id go into the path and the user goes into the query. For example, type
     * T, id 42 and userId 7 produce fav/add/T/42?user_id=7. The remove and check calls use the
     * same three parts.
     */
    @POST("fav/add/{type}/{id}")
    suspend fun addFavorite(
        @Path("type") type: String,
        @Path("id") id: Int,
        @Query("user_id") userId: Int
    ): Response<String>

    /**
     * A DELETE without a body. The user is identified only by the user_id query, with no token.
     */
    @DELETE("fav/remove/{type}/{id}")
    suspend fun removeFavorite(
        @Path("type") type: String,
        @Path("id") id: Int,
        @Query("user_id") userId: Int
    ): Response<String>

    /**
     * Only the answer type differs from add and remove: the body is parsed into FavCheckResponse
     * instead of a String.
     */
    @GET("fav/check/{type}/{id}")
    suspend fun checkFavorite(
        @Path("type") type: String,
        @Path("id") id: Int,
        @Query("user_id") userId: Int
    ): Response<FavCheckResponse>

    // ==================== MEDIA ====================
    @GET("media/pinnedcontent/{code}")
    suspend fun getPinned(@Path("code") code: String): Response<List<Media>>

    /**
     * Like the other list endpoints here, this one takes only the code segment and expects a bare
     * JSON array. An object body cannot be parsed into List<Media> and makes the call throw.
     */
    @GET("media/trendingcontent/{code}")
    suspend fun getTrending(@Path("code") code: String): Response<List<Media>>

    /**
     * Unlike its neighbours, this returns one HomeResponse object rather than a list.
     */
    @GET("media/homecontent/{code}")
    suspend fun getHomeContent(@Path("code") code: String): Response<HomeResponse>

    @GET("media/featuredcontent/{code}")
    suspend fun getFeaturedContent(@Path("code") code: String): Response<FeaturedResponse>

    /**
     * Takes the same single code segment and returns the same List<Media> as trending.
     */
    @GET("media/popularcontent/{code}")
    suspend fun getPopularMovies(@Path("code") code: String): Response<List<Media>>

    @GET("media/latestcontent/{code}")
    suspend fun getLatestMovies(@Path("code") code: String): Response<List<Media>>

    @GET("media/thisweekcontent/{code}")
    suspend fun getThisWeek(@Path("code") code: String): Response<List<Media>>

    @GET("media/topcontent/{code}")
    suspend fun getTopContent(@Path("code") code: String): Response<List<Media>>

    @GET("media/recommendedcontent/{code}")
    suspend fun getRecommended(@Path("code") code: String): Response<List<Media>>

    /**
     * The id comes before the code in the path. For example, getMovieDetail(42, c) requests
     * media/detail/42/c.
     */
    @GET("media/detail/{movie}/{code}")
    suspend fun getMovieDetail(
        @Path("movie") movieId: Int,
        @Path("code") code: String
    ): Response<MediaDetail>

    /**
     * Related items come inside a RelatedResponse wrapper, not as a bare list.
     */
    @GET("media/relateds/{movie}/{code}")
    suspend fun getRelatedMovies(
        @Path("movie") movieId: Int,
        @Path("code") code: String
    ): Response<RelatedResponse>

    @GET("media/choosedcontent/{code}")
    suspend fun getChoosed(@Path("code") code: String): Response<List<Media>>

    // ==================== MOVIES (GENRES) ====================
    @GET("genres/movies/all/{code}")
    suspend fun getMovieGenres(
        @Path("code") code: String,
        @Query("page") page: Int = 1
    ): Response<PaginatedMediaResponse>

    /**
     * Takes no page parameter and returns the whole list, unlike the paginated genre listing above
     * it.
     */
    @GET("genres/movies/show/{genre}/{code}")
    suspend fun getMoviesByGenre(
        @Path("genre") genreId: Int,
        @Path("code") code: String
    ): Response<List<Media>>

    // ==================== SERIES ====================
    @GET("series/popular/{code}")
    suspend fun getSeriesPopular(@Path("code") code: String): Response<List<Media>>

    /**
     * Same shape as the movie list endpoints: only code, returning a List<Media>.
     */
    @GET("series/recentscontent/{code}")
    suspend fun getSeriesRecents(@Path("code") code: String): Response<List<Media>>

    @GET("series/newEpisodescontent/{code}")
    suspend fun getSeriesNewEpisodes(@Path("code") code: String): Response<List<Media>>

    /**
     * Series detail uses the same MediaDetail type as movie detail, so one detail screen model can
     * take either.
     */
    @GET("series/show/{serie}/{code}")
    suspend fun getSerieDetail(
        @Path("serie") serieId: Int,
        @Path("code") code: String
    ): Response<MediaDetail>

    /**
     * Same wrapper and id-then-code order as getRelatedMovies.
     */
    @GET("series/relateds/{serie}/{code}")
    suspend fun getRelatedSeries(
        @Path("serie") serieId: Int,
        @Path("code") code: String
    ): Response<RelatedResponse>

    @GET("series/recommended/{code}")
    suspend fun getSeriesRecommended(@Path("code") code: String): Response<List<Media>>

    /**
     * A season is fetched by its own id and returns a Season object.
     */
    @GET("series/season/{season}/{code}")
    suspend fun getSeasonDetail(
        @Path("season") seasonId: Int,
        @Path("code") code: String
    ): Response<Season>

    /**
     * An episode is fetched by its own id. The answer is an EpisodeShowResponse, not a Media.
     */
    @GET("series/episodeshow/{episode}/{code}")
    suspend fun getEpisodeDetail(
        @Path("episode") episodeId: Int,
        @Path("code") code: String
    ): Response<EpisodeShowResponse>

    /**
     * Returns LatestEpisodeItem entries, not Media, so callers need a separate mapping.
     */
    @GET("series/latestepisodes/{code}")
    suspend fun getLatestEpisodes(@Path("code") code: String): Response<List<LatestEpisodeItem>>

    // ==================== SERIES (GENRES) ====================
    @GET("genres/series/all/{code}")
    suspend fun getSeriesGenres(
        @Path("code") code: String,
        @Query("page") page: Int = 1
    ): Response<PaginatedMediaResponse>

    /**
     * The series twin of getMoviesByGenre: no paging, a full list.
     */
    @GET("genres/series/show/{genre}/{code}")
    suspend fun getSeriesByGenre(
        @Path("genre") genreId: Int,
        @Path("code") code: String
    ): Response<List<Media>>

    // ==================== ANIMES ====================
    @GET("animes/recents/{code}")
    suspend fun getAnimesRecents(@Path("code") code: String): Response<List<Media>>

    /**
     * The anime endpoints mirror the series ones path for path, differing only in their prefix.
     */
    @GET("animes/newEpisodescontent/{code}")
    suspend fun getAnimesNewEpisodes(@Path("code") code: String): Response<List<Media>>

    /**
     * Returns MediaDetail, like the movie and series detail calls.
     */
    @GET("animes/show/{anime}/{code}")
    suspend fun getAnimeDetail(
        @Path("anime") animeId: Int,
        @Path("code") code: String
    ): Response<MediaDetail>

    @GET("animes/relateds/{anime}/{code}")
    suspend fun getRelatedAnimes(
        @Path("anime") animeId: Int,
        @Path("code") code: String
    ): Response<RelatedResponse>

    /**
     * Parsed into Season, exactly like getSeasonDetail.
     */
    @GET("animes/season/{season}/{code}")
    suspend fun getAnimeSeasonDetail(
        @Path("season") seasonId: Int,
        @Path("code") code: String
    ): Response<Season>

    /**
     * Parsed into EpisodeShowResponse, exactly like getEpisodeDetail.
     */
    @GET("animes/episodeshow/{episode}/{code}")
    suspend fun getAnimeEpisodeDetail(
        @Path("episode") episodeId: Int,
        @Path("code") code: String
    ): Response<EpisodeShowResponse>

    // ==================== COLLECTIONS ====================
    @GET("collections/data/{code}")
    suspend fun getCollections(@Path("code") code: String): Response<List<CollectionItem>>

    /**
     * This overload shares its Kotlin name with the plain-list version below. A call with only an
     * id, such as getCollectionMedia(5), picks that other version, because Kotlin prefers the
     * candidate that needs no default arguments. To get the paginated answer, pass page
     * explicitly. A Kotlin caller that omits page here sends page=1.
     */
    @GET("collections/media/show/{id}")
    suspend fun getCollectionMedia(
        @Path("id") id: Int,
        @Query("page") page: Int = 1
    ): Response<PaginatedMediaResponse>

    // Collection media as a plain list
    @GET("collections/media/show/{collection}")
    suspend fun getCollectionMedia(@Path("collection") id: Int): Response<List<Media>>

    // ==================== PEOPLES ====================
    @GET("media/popularCasters/{code}")
    suspend fun getPopularCasters(@Path("code") code: String): Response<List<Cast>>

    /**
     * The detail answer uses the same Cast type as the popular casters list.
     */
    @GET("cast/detail/{actor}/{code}")
    suspend fun getCastDetail(
        @Path("actor") castId: Int,
        @Path("code") code: String
    ): Response<Cast>

    /**
     * Paginated: a page query parameter follows the two path segments.
     */
    @GET("filmographie/detail/{actor}/{code}")
    suspend fun getCastFilmography(
        @Path("actor") castId: Int,
        @Path("code") code: String,
        @Query("page") page: Int = 1
    ): Response<PaginatedMediaResponse>

    // ==================== NETWORKS ====================
    @GET("networks/lists/{code}")
    suspend fun getNetworks(@Path("code") code: String): Response<NetworksListResponse>

    /**
     * params fills a single path segment. Retrofit percent-encodes it, so a value such as "a/b" is
     * sent as a%2Fb and does not become two segments.
     */
    @GET("networks/media/show/{params}/{code}")
    suspend fun getFilteredMedia(
        @Path("params") params: String,
        @Path("code") code: String,
        @Query("page") page: Int = 1
    ): Response<PaginatedMediaResponse>

    // ==================== STREAMING / LIVE TV ====================
    @GET("categories/list/{code}")
    suspend fun getStreamingCategories(@Path("code") code: String): Response<List<Genre>>

    /**
     * The category id goes into the path. Items come back as LiveTvItem, not Media.
     */
    @GET("categories/streaming/show/{category}/{code}")
    suspend fun getStreamingByCategory(
        @Path("category") categoryId: Int,
        @Path("code") code: String
    ): Response<List<LiveTvItem>>

    /**
     * Returns a LiveTvResponse wrapper, while getStreamingByCategory returns a bare list.
     */
    @GET("livetv/latest/{code}")
    suspend fun getLiveTvLatest(@Path("code") code: String): Response<LiveTvResponse>

    /**
     * Returns a single LiveTvItem, the same type getStreamDetail uses below.
     */
    @GET("livetv/show/{livetv}/{code}")
    suspend fun getLiveTvDetail(
        @Path("livetv") livetvId: Int,
        @Path("code") code: String
    ): Response<LiveTvItem>

    /**
     * Related streams come wrapped in a LiveTvRelatedsResponse.
     */
    @GET("streaming/relateds/{id}/{code}")
    suspend fun getStreamRelateds(
        @Path("id") id: Int,
        @Path("code") code: String
    ): Response<LiveTvRelatedsResponse>

    /**
     * Same id-then-code order and LiveTvItem answer as getLiveTvDetail, but under the stream/show
     * path.
     */
    @GET("stream/show/{id}/{code}")
    suspend fun getStreamDetail(
        @Path("id") id: Int,
        @Path("code") code: String
    ): Response<LiveTvItem>

    // ==================== SETTINGS ====================
    @GET("settings/{code}")
    suspend fun getSettings(@Path("code") code: String): Response<SettingsResponse>

    // ==================== SEARCH ====================
    @GET("search/{query}/{code}")
    suspend fun search(
        @Path("query") query: String,
        @Path("code") code: String
    ): Response<SearchResponse>
}
