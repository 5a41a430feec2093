package com.dravolia.data.local.dao;

import com.dravolia.data.local.entity.Animes;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

/**
 * Favourite animes; the stream emits the current list and again on every change.
 */
public interface AnimesDao {

    Flowable<List<Animes>> getFavoriteMovies();
}
