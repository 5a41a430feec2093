package com.dravolia.data.datasource;

import androidx.annotation.NonNull;
import androidx.paging.PageKeyedDataSource;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.genres.GenresByID;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Pages 1, 2, ... of titles, one call a page (a network filter, a collection). Paging calls these
 * on its background executor, so the requests run synchronously; a failed page ends the list there.
 */
public class MediaPagesDataSource extends PageKeyedDataSource<Integer, Media> {

    /** The call that asks for one page. */
    public interface PageCall {
        Call<GenresByID> page(int page);
    }

    private final PageCall call;
    private final String what;

    /** {@code what} names the list in the log when a page fails. */
    public MediaPagesDataSource(PageCall call, String what) {
        this.call = call;
        this.what = what;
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
            Response<GenresByID> response = call.page(page).execute();
            return response.isSuccessful() ? response.body() : null;
        } catch (Exception e) {
            Timber.e(e, "%s: page %d failed", what, page);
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
