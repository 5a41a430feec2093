/*
 * Paging source factory for one collection: create builds a MediaPagesDataSource whose page call
 * asks the API for this collection's titles, one page number at a time, and labels its log lines
 * with the collection id.
 */
package com.dravolia.data.datasource.collections;

import androidx.annotation.NonNull;
import androidx.paging.DataSource;

import com.dravolia.data.datasource.MediaPagesDataSource;
import com.dravolia.data.local.entity.Media;
import com.dravolia.data.remote.ApiInterface;

/**
 * Makes the paged source of one collection's titles; each invalidation gets a fresh source.
 */
public class CollectionsListDataSourceFactory extends DataSource.Factory<Integer, Media> {

    private final ApiInterface api;
    /**
     * Fixed for the factory's life, so every source it makes pages the same collection.
     */
    private final int collectionId;

    public CollectionsListDataSourceFactory(ApiInterface api, int collectionId) {
        this.api = api;
        this.collectionId = collectionId;
    }

    @NonNull
    @Override
    public DataSource<Integer, Media> create() {
        return new MediaPagesDataSource(page -> api.getCollectionMedia(collectionId, page), "Collection titles of " + collectionId);
    }
}
