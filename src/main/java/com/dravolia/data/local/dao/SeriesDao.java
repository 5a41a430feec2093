package com.dravolia.data.local.dao;

import com.dravolia.data.local.entity.Series;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

/**
 * Favourite series; the stream emits the current list and again on every change.
 */
public interface SeriesDao {

    Flowable<List<Series>> getFavoriteMovies();
}
