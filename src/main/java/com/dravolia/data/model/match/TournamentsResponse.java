/*
 * Gson fills data and then tournaments from the JSON. Either getter returns null when its key is
 * missing, so a caller checks both before iterating.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the tournaments call: {"data": {"tournaments": [...]}}.
 */
public class TournamentsResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("tournaments")
        @Expose
        private List<Tournament> tournaments;

        /**
         * Returns the parsed list itself, so changing it changes what every holder of this
         * response sees.
         */
        public List<Tournament> getTournaments() {
            return tournaments;
        }
    }
}
