package com.dravolia.data.model.featureds;

/**
 * One slide of the home slider.
 */
public class Featured {
}
