package com.dravolia.data.model.collections;

/**
 * A named collection of titles.
 */
public class MediaCollection {
}
