/*
 * Compares two items by episodeNumber with compareValues; if a number is null, compareValues
 * orders it first.
 */
package com.dravolia.ui.detail

import com.dravolia.data.model.Episode

class SortedByEpisodeNumber2<T> : java.util.Comparator<Any> {
                            override fun compare(a: Any, b: Any) = kotlin.comparisons.compareValues((a as Episode).episodeNumber, (b as Episode).episodeNumber)
                        }
