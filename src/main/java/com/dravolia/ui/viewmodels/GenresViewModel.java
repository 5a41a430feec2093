package com.dravolia.ui.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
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
 * What the library tabs share through their parent: the genre list of the genre filter, and each
 * tab's unfiltered grid (every filter "vide"), paged. A paged list loads only while observed.
 */
public class GenresViewModel extends ViewModel {

    private final MediaRepository mediaRepository;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    // The genre list, for the genre filter of every tab
    public final MutableLiveData<GenresByID> genresMutableLiveData = new MutableLiveData<>();

    // The unfiltered grids of the movies, series and animes tabs
    public final LiveData<PagedList<Media>> moviePagedList;
    public final LiveData<PagedList<Media>> seriePagedList;
    public final LiveData<PagedList<Media>> animePagedList;

    @Inject
    public GenresViewModel(MediaRepository mediaRepository) {
        this.mediaRepository = mediaRepository;
        moviePagedList = allOfType("movie");
        seriePagedList = allOfType("serie");
        // The animes tab lists dubbed animes, as its network and filter queries do.
        animePagedList = allOfType("modablej");
    }

    private LiveData<PagedList<Media>> allOfType(String type) {
        return new LivePagedListBuilder<>(
                mediaRepository.networksListDataSourceFactory("vide-vide-vide-vide-" + type),
                NetworksViewModel.PAGED_LIST_CONFIG).build();
    }

    public void getMoviesGenresList() {
        compositeDisposable.add(
                mediaRepository.getGenresList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                genresMutableLiveData::postValue,
                                throwable -> Timber.e(throwable, "Error fetching genres")
                        )
        );
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.clear();
    }
}
