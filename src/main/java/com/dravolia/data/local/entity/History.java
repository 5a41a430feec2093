/*
 * Gson model of one watch-history entry. The constructor sets six fields, and the series, season
 * and episode fields are filled afterwards through setters or by Gson; until then they stay null
 * or 0. seasondbId, position, imdbExternalId, premuim and voteAverage have setters but no getters,
 * so nothing here reads them back.
 */
package com.dravolia.data.local.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A watch-history entry: a movie, or an episode with its series and season. The ids are kept as
 * text, as the screens pass them.
 */
public class History {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("tmdb_id")
    @Expose
    private String tmdbId;

    @SerializedName("poster_path")
    @Expose
    private String posterPath;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("backdrop_path")
    @Expose
    private String backdropPath;

    /**
     * link has no getter or setter; it is set only by the constructor or by Gson.
     */
    @SerializedName("link")
    @Expose
    private String link;

    /**
     * These series and episode fields are null unless a setter or the parsed JSON supplies them.
     */
    @SerializedName("serie_name")
    @Expose
    private String serieName;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("media_genre")
    @Expose
    private String mediaGenre;

    @SerializedName("serie_id")
    @Expose
    private String serieId;

    @SerializedName("episode_id")
    @Expose
    private String episodeId;

    @SerializedName("episode_tmdb")
    @Expose
    private String episodeTmdb;

    @SerializedName("episode_name")
    @Expose
    private String episodeName;

    /**
     * Gson ties this field to episode_number through the annotation, so the field can be renamed
     * without touching the JSON, but the key cannot change.
     */
    @SerializedName("episode_number")
    @Expose
    private String episodeNmber;

    /**
     * Season values are text like the ids, so a caller needing a number must parse them and handle
     * null.
     */
    @SerializedName("seasons_number")
    @Expose
    private String seasonsNumber;

    @SerializedName("current_seasons")
    @Expose
    private String currentSeasons;

    @SerializedName("seasons_id")
    @Expose
    private String seasonsId;

    /**
     * This field and position, premuim and voteAverage are primitives, so an absent key gives 0
     * instead of null, unlike the String fields and profileId.
     */
    @SerializedName("seasondb_id")
    @Expose
    private int seasondbId;

    @SerializedName("position")
    @Expose
    private int position;

    @SerializedName("imdb_external_id")
    @Expose
    private String imdbExternalId;

    @SerializedName("premuim")
    @Expose
    private int premuim;

    @SerializedName("vote_average")
    @Expose
    private float voteAverage;

    /**
     * A boxed Integer: an absent profile_id leaves it null, so getProfileId can return null, and
     * unboxing that into an int throws NullPointerException.
     */
    @SerializedName("profile_id")
    @Expose
    private Integer profileId;

    /**
     * Only these six fields are set here; every other String field starts null until its setter
     * runs.
     */
    public History(String id, String tmdbId, String posterPath, String title, String backdropPath,
                   String link) {
        this.id = id;
        this.tmdbId = tmdbId;
        this.posterPath = posterPath;
        this.title = title;
        this.backdropPath = backdropPath;
        this.link = link;
    }

    /**
     * id has no setter, so it is fixed by the constructor or by Gson.
     */
    public String getId() {
        return id;
    }

    public String getTmdbId() {
        return tmdbId;
    }

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public String getSerieName() {
        return serieName;
    }

    public void setSerieName(String serieName) {
        this.serieName = serieName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMediaGenre() {
        return mediaGenre;
    }

    public void setMediaGenre(String mediaGenre) {
        this.mediaGenre = mediaGenre;
    }

    public String getSerieId() {
        return serieId;
    }

    public void setSerieId(String serieId) {
        this.serieId = serieId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeTmdb() {
        return episodeTmdb;
    }

    public void setEpisodeTmdb(String episodeTmdb) {
        this.episodeTmdb = episodeTmdb;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public String getEpisodeNmber() {
        return episodeNmber;
    }

    public void setEpisodeNmber(String episodeNmber) {
        this.episodeNmber = episodeNmber;
    }

    public String getSeasonsNumber() {
        return seasonsNumber;
    }

    public void setSeasonsNumber(String seasonsNumber) {
        this.seasonsNumber = seasonsNumber;
    }

    public String getCurrentSeasons() {
        return currentSeasons;
    }

    public void setCurrentSeasons(String currentSeasons) {
        this.currentSeasons = currentSeasons;
    }

    public String getSeasonsId() {
        return seasonsId;
    }

    public void setSeasonsId(String seasonsId) {
        this.seasonsId = seasonsId;
    }

    public void setSeasondbId(int seasondbId) {
        this.seasondbId = seasondbId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setImdbExternalId(String imdbExternalId) {
        this.imdbExternalId = imdbExternalId;
    }

    public void setPremuim(int premuim) {
        this.premuim = premuim;
    }

    public void setVoteAverage(float voteAverage) {
        this.voteAverage = voteAverage;
    }

    public Integer getProfileId() {
        return profileId;
    }
}
