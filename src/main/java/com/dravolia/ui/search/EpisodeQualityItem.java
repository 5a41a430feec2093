/*
 * Pairs a display name and URL with an episode stream and the view holder that created it;
 * toString returns only the name, so a default ArrayAdapter row would show just that label.
 */
package com.dravolia.ui.search;

import com.dravolia.data.model.episode.EpisodeStream;

class EpisodeQualityItem {
    final SearchAdapter.SearchViewHolder holder;
    String name;
    String url;
    EpisodeStream stream;

	EpisodeQualityItem(final SearchAdapter.SearchViewHolder holder, String name, String url, EpisodeStream stream) {
            this.holder = holder;
            this.name = name;
            this.url = url;
            this.stream = stream;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
