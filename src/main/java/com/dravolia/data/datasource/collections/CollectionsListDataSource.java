package com.dravolia.data.datasource.collections;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.genres.GenresByID;
import com.dravolia.data.remote.ApiInterface;

import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import timber.log.Timber;

/**
 * Pages 1, 2, ... of one collection's titles. Paging calls these on its background executor, so
 * the requests run synchronously; a failed page ends the list there.
 */
class CollectionsListDataSource extends PageKeyedDataSource<Integer, Media> {

    private final ApiInterface api;
    private final int collectionId;

    CollectionsListDataSource(ApiInterface api, int collectionId) {
        this.api = api;
        this.collectionId = collectionId;
    }

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params,
                            @NonNull LoadInitialCallback<Integer, Media> callback) {
        GenresByID page = fetch(1);
        callback.onResult(items(page), null, nextKey(page, 1));
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Media> callback) {
        // Pages are only appended.
    }

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, Media> callback) {
        GenresByID page = fetch(params.key);
        callback.onResult(items(page), nextKey(page, params.key));
    }

    private GenresByID fetch(int page) {
        try {
            Response<GenresByID> response = api.getCollectionMedia(collectionId, page).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            Timber.e(e, "Collection titles page %d of %d failed", page, collectionId);
            return null;
        }
    }

    private static List<Media> items(GenresByID page) {
        return page != null && page.getData() != null ? page.getData() : Collections.emptyList();
    }

    /** The next page number, or null after the last page or an empty or failed one. */
    private static Integer nextKey(GenresByID page, int current) {
        if (page == null || page.getData() == null || page.getData().isEmpty()) return null;
        if (page.getLastPage() != null && current >= page.getLastPage()) return null;
        return current + 1;
    }
}
