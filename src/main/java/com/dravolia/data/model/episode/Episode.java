package com.dravolia.data.model.episode;

/**
 * One episode of a season.
 */
public class Episode {
}
