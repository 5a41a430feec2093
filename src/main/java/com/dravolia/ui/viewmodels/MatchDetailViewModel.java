/*
 * Loads match details and event videos from the media repository and exposes each result through
 * its own LiveData. Each fetch runs on the IO scheduler and is observed on the Android main
 * thread. On success it posts the value; on error it only logs, leaving the LiveData unchanged.
 * All subscriptions share one CompositeDisposable that is cleared with the ViewModel.
 */
package com.dravolia.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravolia.data.model.match.EventVideosResponse;
import com.dravolia.data.model.match.MatchDetailsResponse;
import com.dravolia.data.repository.MediaRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class MatchDetailViewModel extends ViewModel {
    private final MediaRepository mediaRepository;
    /**
     * Holds every active fetch subscription so that onCleared can dispose of them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final MutableLiveData<MatchDetailsResponse> matchDetailMutableLiveData = new MutableLiveData<>();
    public final MutableLiveData<EventVideosResponse> eventVideosMutableLiveData = new MutableLiveData<>();

    @Inject
    public MatchDetailViewModel(MediaRepository mediaRepository) {
        this.mediaRepository = mediaRepository;
    }

    /**
     * Passes both arguments through unchecked. Each call starts a new request, and the latest
     * successful response replaces the previous value.
     */
    public void getMatchDetails(Integer matchId, Integer live) {
        compositeDisposable.add(mediaRepository.getMatchDetails(matchId, live)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        matchDetailMutableLiveData::postValue,
                        error -> Timber.e(error, "Error fetching match details")
                ));
    }

    public void getEventVideos(Integer matchId) {
        // A null id returns without a request or a log entry, so observers keep their current
        // value.
        if (matchId == null)
            return;
        compositeDisposable.add(mediaRepository.getEventVideos(matchId, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        eventVideosMutableLiveData::postValue,
                        error -> Timber.e(error, "Error fetching match event videos for matchId: %d", matchId)
                ));
    }

    public LiveData<MatchDetailsResponse> getMatchDetailsLiveData() {
        return matchDetailMutableLiveData;
    }

    public LiveData<EventVideosResponse> getEventVideosLiveData() {
        return eventVideosMutableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing here stops pending requests from posting into LiveData after the owning screen
        // is gone.
        compositeDisposable.clear();
    }
}
