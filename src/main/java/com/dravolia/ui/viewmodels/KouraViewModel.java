/*
 * Fetches tournaments, the matches for a date, and the matches for a league season from
 * MediaRepository, and publishes each result through its own LiveData. Each request runs on an io
 * thread and its callbacks run on the main thread, where the result is posted. The date and league
 * requests also share one loading flag and one error message. All subscriptions go into one
 * CompositeDisposable that onCleared clears, so callbacks from requests still running are dropped
 * once the ViewModel is cleared.
 */
package com.dravolia.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravolia.data.model.match.TournMatchesResponse;
import com.dravolia.data.model.match.TournamentMatchesResponse;
import com.dravolia.data.model.match.TournamentsResponse;
import com.dravolia.data.repository.MediaRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class KouraViewModel extends ViewModel {

    private final MediaRepository mediaRepository;
    /**
     * Holds every subscription started here, so onCleared can dispose them all at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    // LiveData for tournaments
    public final MutableLiveData<TournamentsResponse> tournamentsMutableLiveData = new MutableLiveData<>();

    // LiveData for matches by date
    public final MutableLiveData<TournMatchesResponse> matchesMutableLiveData = new MutableLiveData<>();

    // LiveData for tournament matches
    public final MutableLiveData<TournamentMatchesResponse> tournamentMatchesMutableLiveData = new MutableLiveData<>();

    // LiveData for loading states and errors
    public final MutableLiveData<Boolean> loadingMutableLiveData = new MutableLiveData<>();
    /**
     * Shared by getMatchesByDate and getTournamentMatches: if both run at once, the first to
     * finish posts false while the other is still loading.
     */
    public final MutableLiveData<String> errorMutableLiveData = new MutableLiveData<>();

    @Inject
    public KouraViewModel(MediaRepository mediaRepository) {
        this.mediaRepository = mediaRepository;
    }

    /**
     * Leaves the loading and error LiveData untouched, so a failure here is only logged and
     * observers see no change.
     */
    public void getTournaments() {

        compositeDisposable.add(
                mediaRepository.getTournaments()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                tournamentsResponse -> tournamentsMutableLiveData.postValue(tournamentsResponse),
                                throwable -> {
                                    Timber.e(throwable, "Error fetching tournaments");
                                }
                        )
        );
    }

    public void getMatchesByDate(String date) {
        // Posted before subscribing, so observers see loading before either callback can post
        // false.
        loadingMutableLiveData.postValue(true);

        compositeDisposable.add(
                mediaRepository.getMatchesByDate(date)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                matchesResponse -> {
                                    // Loading is cleared before the result is posted, so observers
                                    // get both values.
                                    loadingMutableLiveData.postValue(false);
                                    matchesMutableLiveData.postValue(matchesResponse);
                                },
                                throwable -> {
                                    loadingMutableLiveData.postValue(false);
                                    // getMessage() can return null, and in that case null is what
                                    // observers of the error LiveData receive.
                                    errorMutableLiveData.postValue(throwable.getMessage());
                                    Timber.e(throwable, "Error fetching matches for date: %s", date);
                                }
                        )
        );
    }

    /**
     * leagueId and season are passed to the repository unchanged, and the log message also uses
     * them on failure.
     */
    public void getTournamentMatches(int leagueId,int season) {
        loadingMutableLiveData.postValue(true);

        compositeDisposable.add(
                mediaRepository.getTournamentMatches(leagueId,season)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                tournamentMatchesResponse -> {
                                    loadingMutableLiveData.postValue(false);
                                    tournamentMatchesMutableLiveData.postValue(tournamentMatchesResponse);
                                },
                                throwable -> {
                                    loadingMutableLiveData.postValue(false);
                                    errorMutableLiveData.postValue(throwable.getMessage());
                                    Timber.e(throwable, "Error fetching tournament matches for league: %d, season: %d",leagueId,season);
                                }
                        )
        );
    }


    /**
     * The getters return the same objects as the public fields, typed as LiveData so callers that
     * use them cannot post values.
     */
    public LiveData<TournamentsResponse> getTournamentsLiveData() {
        return tournamentsMutableLiveData;
    }

    public LiveData<TournMatchesResponse> getMatchesLiveData() {
        return matchesMutableLiveData;
    }

    public LiveData<TournamentMatchesResponse> getTournamentMatchesLiveData() {
        return tournamentMatchesMutableLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingMutableLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        return errorMutableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() disposes every stored subscription and keeps the container usable, and
        // subscriptions added later would not be disposed here.
        compositeDisposable.clear();
    }
}
