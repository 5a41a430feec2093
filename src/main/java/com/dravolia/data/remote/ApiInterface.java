package com.dravolia.data.remote;

import com.dravolia.data.model.MovieResponse;
import com.dravolia.data.model.auth.ProfileResponse;
import com.dravolia.data.model.auth.UserAuthInfo;
import com.dravolia.data.model.collections.MediaCollection;
import com.dravolia.data.model.genres.GenresByID;
import com.dravolia.data.model.match.EventVideosResponse;
import com.dravolia.data.model.match.MatchDetailsResponse;
import com.dravolia.data.model.match.TournMatchesResponse;
import com.dravolia.data.model.match.TournamentMatchesResponse;
import com.dravolia.data.model.match.TournamentsResponse;
import com.dravolia.data.model.settings.RewardStatus;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The older version's calls to the API, relative to its base URL. The Observable calls need
 * Retrofit's RxJava 3 call adapter; {code} is the app code the catalogue paths end with.
 */
public interface ApiInterface {

    /** The raw settings object; "1" is the app code, as the Kotlin repositories send it. */
    @GET("settings/1")
    Call<ResponseBody> getSetting();

    // ---- Football ----

    @GET("koura/tournaments")
    Observable<TournamentsResponse> getTournaments();

    /** date as yyyy-MM-dd. */
    @GET("koura/matches/{date}")
    Observable<TournMatchesResponse> getMatchesByDate(@Path("date") String date);

    @GET("koura/tournament/{league}/{season}")
    Observable<TournamentMatchesResponse> getTournamentMatches(@Path("league") int leagueId,
                                                               @Path("season") int season);

    /** live 1 asks for the live state (score, minute) to be refreshed. */
    @GET("koura/match/{id}")
    Observable<MatchDetailsResponse> getMatchDetails(@Path("id") Integer matchId, @Query("live") Integer live);

    @GET("koura/match/{id}/videos")
    Observable<EventVideosResponse> getEventVideos(@Path("id") Integer matchId, @Query("page") int page,
                                                   @Query("per_page") int perPage);

    // ---- Rewards ----

    @GET("rewards/status/{device}")
    Observable<RewardStatus> getRewardStatus(@Path("device") String deviceId);

    // ---- See all ----

    @GET("cast/popular/{code}")
    Observable<MovieResponse> getPopularCasters(@Path("code") String code);

    @GET("streaming/latest/{code}")
    Observable<MovieResponse> getLatestStreaming(@Path("code") String code);

    /** {"networks": [...]}. */
    @GET("networks/lists/{code}")
    Observable<GenresByID> getNetworks(@Path("code") String code);

    @GET("collections/data/{code}")
    Observable<List<MediaCollection>> getMediaByCollections(@Path("code") String code);

    /** One page of a collection's titles ({"data": [...], "last_page"}); takes no app code. */
    @GET("collections/media/show/{id}")
    Call<GenresByID> getCollectionMedia(@Path("id") int collectionId, @Query("page") int page);

    /** filter names the list (e.g. "trending"); page starts at 1. */
    @GET("discover/{filter}/{code}")
    Observable<MovieResponse> getDiscoverItems(@Path("code") String code, @Path("filter") String filter,
                                               @Query("page") int page);

    /**
     * One page of a network's titles; params is "network-year-sort-genre-type" with "vide" for
     * any, e.g. "7-vide-vide-vide-movie"; type "streaming" gives live channels, by genre only.
     */
    @GET("networks/media/show/{params}/{code}")
    Call<GenresByID> getNetworkMedia(@Path("params") String params, @Path("code") String code,
                                     @Query("page") int page);

    // ---- Library ----

    /** {"genres": [...]}: the genres the titles are filed under. */
    @GET("genres/list/{code}")
    Observable<GenresByID> getGenresList(@Path("code") String code);

    /** {"genres": [...]}: the genres (categories) of the live channels. */
    @GET("genres/streaming/{code}")
    Observable<GenresByID> getStreamingGenres(@Path("code") String code);

    // ---- Account profiles (signed-in calls) ----

    /** The account, or with profileId > 0 that profile. */
    @GET("user")
    Observable<UserAuthInfo> userAuthInfo(@Query("profile_id") int profileId);

    @GET("profiles")
    Observable<List<UserAuthInfo>> getUserProfiles();

    /** avatar may be null to keep the current picture. */
    @Multipart
    @POST("profiles/{id}/update")
    Call<ProfileResponse> updateProfile(@Path("id") Integer profileId, @Part("name") RequestBody name,
                                        @Part MultipartBody.Part avatar);

    @DELETE("profiles/{id}")
    Observable<ProfileResponse> deleteProfile(@Path("id") Integer profileId);
}
