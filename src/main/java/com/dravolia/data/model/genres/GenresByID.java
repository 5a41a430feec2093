package com.dravolia.data.model.genres;

import com.dravolia.data.local.entity.Media;
import com.dravolia.data.model.networks.Network;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of titles filtered by genre or network ({"data": [...], "current_page", "last_page"}),
 * or, from the networks call, the list of networks, or, from the genre list calls, the genres.
 */
public class GenresByID {

    @SerializedName("data")
    @Expose
    private List<Media> data;

    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    @SerializedName("networks")
    @Expose
    private List<Network> networks;

    @SerializedName("genres")
    @Expose
    private List<Genre> genres;

    public List<Media> getData() {
        return data;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public List<Network> getNetworks() {
        return networks;
    }

    /** The genres of the titles' genre list call. */
    public List<Genre> getGenresPlayer() {
        return genres;
    }

    /** The genres of the live channels' genre list call. */
    public List<Genre> getGenres() {
        return genres;
    }
}
