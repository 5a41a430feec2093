/*
 * Gives the live-channel screen two flows. getStreamingGenresList posts the genre list to
 * streamingGenresMutableLiveData. Each genre written to searchQuery passes through filterOf into a
 * filter query, and switchMap builds a new paged list from it. The paging config is shared with
 * NetworksViewModel. onCleared disposes the pending genre requests.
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
 * The live channels' genre list and grid. searchQuery holds "streaming" for every channel or a
 * genre's id; each new value starts a new paged list.
 */
public class StreamingGenresViewModel extends ViewModel {

    private final MediaRepository mediaRepository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public final MutableLiveData<GenresByID> streamingGenresMutableLiveData = new MutableLiveData<>();

    /**
     * Writing the same genre again still rebuilds the list, since switchMap gets a new LiveData
     * each time.
     */
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();

    private final LiveData<PagedList<Media>> streamGenresitemPagedList;

    @Inject
    public StreamingGenresViewModel(MediaRepository mediaRepository) {
        this.mediaRepository = mediaRepository;
        // Emits nothing until searchQuery is first set, and runs only while the grid is observed.
        streamGenresitemPagedList = Transformations.switchMap(searchQuery, genre -> new LivePagedListBuilder<>(
                mediaRepository.networksListDataSourceFactory(filterOf(genre)), NetworksViewModel.PAGED_LIST_CONFIG).build());
    }

    /** The filter query of a genre: "streaming" leaves the genre part "vide". */
    static String filterOf(String genre) {
        // "streaming" gives "vide-vide-vide-vide-streaming" and "7" gives
        // "vide-vide-vide-7-streaming". A null genre is concatenated as "null".
        return "vide-vide-vide-" + ("streaming".equals(genre) ? "vide" : genre) + "-streaming";
    }

    public LiveData<PagedList<Media>> getStreamGenresitemPagedList() {
        return streamGenresitemPagedList;
    }

    public void getStreamingGenresList() {
        // Results are posted as they arrive. A failure leaves the previous list in place and is
        // only logged.
        compositeDisposable.add(
                mediaRepository.getStreamingGenres()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                streamingGenresMutableLiveData::postValue,
                                throwable -> Timber.e(throwable, "Error fetching streaming genres")
                        )
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes pending genre requests so nothing posts after the model is cleared.
        compositeDisposable.clear();
    }
}
