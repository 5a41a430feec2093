/*
 * Holds two independent flows for the library's section filter. getNetworksLib fetches the network
 * list once per call on the io scheduler and posts it to networkLibMutableLiveData. Writing a
 * query into searchQuery makes switchMap build a fresh paged list from the repository's data
 * source factory for that query. compositeDisposable keeps the fetch subscriptions so onCleared
 * can drop them.
 */
package com.dravolia.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.genres.GenresByID;
import com.dravolia.data.repository.MediaRepository;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The network list of the library's section filter, and the grid of one filter query
 * ("network-year-sort-genre-type", set in searchQuery): each new query starts a new paged list.
 */
public class NetworksViewModel extends ViewModel {

    /** Pages as the server sends them; the next one is asked for a grid's height before the end. */
    static final PagedList.Config PAGED_LIST_CONFIG = new PagedList.Config.Builder()
            .setPageSize(12)
            .setEnablePlaceholders(false)
            .build();

    private final MediaRepository mediaRepository;
    /**
     * Every request subscription goes here so that onCleared can dispose pending ones together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Stays unset until the first successful fetch; errors are only logged.
     */
    public final MutableLiveData<GenresByID> networkLibMutableLiveData = new MutableLiveData<>();

    /**
     * Each write starts a new list, even one that repeats the same string, because switchMap is
     * given a new LiveData each time.
     */
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();

    private final LiveData<PagedList<Media>> genresitemPagedList;

    @Inject
    public NetworksViewModel(MediaRepository mediaRepository) {
        this.mediaRepository = mediaRepository;
        // Emits nothing until searchQuery has a value, and works only while the returned LiveData
        // is observed. On a new query, switchMap stops listening to the previous paged list.
        genresitemPagedList = Transformations.switchMap(searchQuery, query -> new LivePagedListBuilder<>(
                mediaRepository.networksListDataSourceFactory(query), PAGED_LIST_CONFIG).build());
    }

    public LiveData<PagedList<Media>> getGenresitemPagedList() {
        return genresitemPagedList;
    }

    public void getNetworksLib() {
        // Each call starts its own request, so repeated calls can post more than once, in the
        // order the requests finish.
        compositeDisposable.add(
                mediaRepository.getNetworks()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                networkLibMutableLiveData::postValue,
                                throwable -> Timber.e(throwable, "Error fetching networks")
                        )
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing disposes pending requests, so no result is posted after the model is gone.
        compositeDisposable.clear();
    }
}
