/*
 * Pairs a display name and URL with a media stream and the view holder that created it; toString
 * returns only the name, so a default ArrayAdapter row shows just that label.
 */
package com.dravolia.ui.search;

import com.dravolia.data.model.stream.MediaStream;

class MediaQualityItem2 {
    final SearchAdapter.SearchViewHolder holder;
    String name;
    String url;
    MediaStream stream;

	MediaQualityItem2(final SearchAdapter.SearchViewHolder holder, String name, String url, MediaStream stream) {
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
