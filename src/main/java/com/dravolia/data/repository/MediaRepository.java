/*
 * Wraps ApiInterface for the older screens. The football calls pass straight through, while the
 * genre, network and network-title calls add the app code read from SettingsManager on every call.
 * Paging sources are returned as new factories, one per call. The collection factory receives only
 * the API and the id, because its path takes no app code.
 */
package com.dravolia.data.repository;

import com.dravolia.data.datasource.collections.CollectionsListDataSourceFactory;
import com.dravolia.data.datasource.networks.NetworksListDataSourceFactory;
import com.dravolia.data.model.genres.GenresByID;
import com.dravolia.data.model.match.EventVideosResponse;
import com.dravolia.data.model.match.MatchDetailsResponse;
import com.dravolia.data.model.match.TournMatchesResponse;
import com.dravolia.data.model.match.TournamentMatchesResponse;
import com.dravolia.data.model.match.TournamentsResponse;
import com.dravolia.data.remote.ApiInterface;
import com.dravolia.ui.manager.SettingsManager;

import io.reactivex.rxjava3.core.Observable;

import javax.inject.Inject;

/**
 * The older screens' access to the API: football data and paged network and collection titles.
 * The Observables are cold: each subscription makes the request.
 */
public class MediaRepository {

    private final ApiInterface api;
    private final SettingsManager settingsManager;

    @Inject
    public MediaRepository(ApiInterface api, SettingsManager settingsManager) {
        this.api = api;
        this.settingsManager = settingsManager;
    }

    /**
     * Pass-through: this and the other football methods return Retrofit's Observable untouched and
     * set no scheduler, so the caller chooses subscribeOn and observeOn.
     */
    public Observable<TournamentsResponse> getTournaments() {
        return api.getTournaments();
    }

    public Observable<TournMatchesResponse> getMatchesByDate(String date) {
        return api.getMatchesByDate(date);
    }

    public Observable<TournamentMatchesResponse> getTournamentMatches(int leagueId, int season) {
        return api.getTournamentMatches(leagueId, season);
    }

    public Observable<MatchDetailsResponse> getMatchDetails(Integer matchId, Integer live) {
        return api.getMatchDetails(matchId, live);
    }

    public Observable<EventVideosResponse> getEventVideos(Integer matchId, int page, int perPage) {
        return api.getEventVideos(matchId, page, perPage);
    }

    /** Pages of the titles that the filter source selects ("network-year-sort-genre-type"). */
    public NetworksListDataSourceFactory networksListDataSourceFactory(String source) {
        // The app code is read now and handed to the factory as an immutable String, so a later
        // settings change does not reach a factory that already exists. A null from getSettings()
        // throws NullPointerException here.
        return new NetworksListDataSourceFactory(api, source, settingsManager.getSettings().getApiKey());
    }

    // ---- Library ----

    public Observable<GenresByID> getGenresList() {
        // The app code is read when this method runs, not when the Observable is subscribed, so
        // every later subscription repeats the request with that same code.
        return api.getGenresList(settingsManager.getSettings().getApiKey());
    }

    public Observable<GenresByID> getStreamingGenres() {
        return api.getStreamingGenres(settingsManager.getSettings().getApiKey());
    }

    public Observable<GenresByID> getNetworks() {
        return api.getNetworks(settingsManager.getSettings().getApiKey());
    }

    /** Pages of one collection's titles. */
    public CollectionsListDataSourceFactory collectionsListDataSourceFactory(int collectionId) {
        // Needs no SettingsManager, which matches getCollectionMedia, whose path carries only the
        // id and the page.
        return new CollectionsListDataSourceFactory(api, collectionId);
    }
}
