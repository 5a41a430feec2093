package com.dravolia.data.repository;

import javax.inject.Inject;

/**
 * Anime data for the older home rows; the rows only hand it on to their adapters.
 */
public class AnimeRepository {

    @Inject
    public AnimeRepository() {
    }
}
