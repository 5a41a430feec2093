package com.dravolia.data.local.dao;

import com.dravolia.data.local.entity.Media;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

/**
 * Favourite movies; the stream emits the current list and again on every change.
 */
public interface MoviesDao {

    Flowable<List<Media>> getFavoriteMovies();
}
