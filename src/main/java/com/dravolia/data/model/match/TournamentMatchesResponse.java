/*
 * Gson fills data and then rounds from the JSON. Either getter returns null when its key is
 * missing, so a caller checks both before iterating the rounds.
 */
package com.dravolia.data.model.match;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the tournament-matches call: {"data": {"rounds": [...]}}.
 */
public class TournamentMatchesResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The class is static, so Gson can create it without an outer TournamentMatchesResponse
     * instance.
     */
    public static class Data {
        @SerializedName("rounds")
        @Expose
        private List<TournamentRound> rounds;

        public List<TournamentRound> getRounds() {
            return rounds;
        }
    }
}
