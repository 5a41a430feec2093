/*
 * Gson fills the list of EventVideo items; data stays null when the key is missing, so check it
 * before iterating.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the event-videos call: {"data": [...]}.
 */
public class EventVideosResponse {

    @SerializedName("data")
    @Expose
    private List<EventVideo> data;

    public List<EventVideo> getData() {
        return data;
    }
}
