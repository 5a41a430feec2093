/*
 * Gson model of a catalogue card. Gson fills its fields from the keys named below, and the rest of
 * the app reads them through getters only, since the class has no setters.
 */
package com.dravolia.data.local.entity;

import com.dravolia.data.model.genres.Genre;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A movie, series, anime or channel card as the catalogue calls send it. type is "movie", "serie",
 * "anime" or "streaming"; newEpisodes and premuim are 1 when set. The screens pass it between
 * activities as an extra, so it and what it holds are Serializable.
 */
public class Media implements Serializable {

    /**
     * A fixed number means adding or removing fields does not by itself make a passed card
     * unreadable; changing this number would.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tmdb_id")
    @Expose
    private String tmdbId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subtitle")
    @Expose
    private String subtitle;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("poster_path")
    @Expose
    private String posterPath;

    /**
     * A primitive, so a missing vote_average reads as 0.0 rather than null, and an unrated card
     * looks the same as a score of zero.
     */
    @SerializedName("vote_average")
    @Expose
    private float voteAverage;

    /**
     * Also a primitive, so an absent key reads as 0, the unset value.
     */
    @SerializedName("new_episodes")
    @Expose
    private int newEpisodes;

    @SerializedName("premuim")
    @Expose
    private int premuim;

    /**
     * genre is a single text value kept apart from the genres list below; both are stored as sent.
     */
    @SerializedName("genre")
    @Expose
    private String genre;

    /**
     * Each Genre is written out with the card, so an element that is not Serializable makes
     * writing the extra throw NotSerializableException.
     */
    @SerializedName("genres")
    @Expose
    private List<Genre> genres;

    @SerializedName("imdb_external_id")
    @Expose
    private String imdbExternalId;

    @SerializedName("link")
    @Expose
    private String link;

    public String getId() {
        return id;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public float getVoteAverage() {
        return voteAverage;
    }

    public int getNewEpisodes() {
        return newEpisodes;
    }

    public int getPremuim() {
        return premuim;
    }

    public String getGenre() {
        return genre;
    }

    public List<Genre> getGenres() {
        return genres;
    }

    public String getImdbExternalId() {
        return imdbExternalId;
    }

    public String getLink() {
        return link;
    }
}
