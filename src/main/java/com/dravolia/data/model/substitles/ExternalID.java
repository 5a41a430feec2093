package com.dravolia.data.model.substitles;

/**
 * External ids of a title (IMDb).
 */
public class ExternalID {
}
