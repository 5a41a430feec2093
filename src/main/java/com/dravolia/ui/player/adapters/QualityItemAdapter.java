/*
 * Pairs a quality option's label with its URL and stream; toString yields only the label, so text
 * displays show that name.
 */
package com.dravolia.ui.player.adapters;

import com.dravolia.data.model.stream.MediaStream;

class QualityItemAdapter {
    String name, url;
    MediaStream stream;


    QualityItemAdapter(String name, String url, MediaStream model) {
        this.name = name;
        this.url = url;
        this.stream = model;
    }


    @Override
    public String toString() {
        return name;
    }
}
