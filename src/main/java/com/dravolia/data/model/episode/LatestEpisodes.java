package com.dravolia.data.model.episode;

import com.dravolia.data.model.genres.Genre;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A recently added episode with its series and season, as the latest-episodes rows list it, and
 * its video source when it has one (server, link and how to play it, as in EpisodeStream). The
 * anime fields are set only for anime episodes.
 */
public class LatestEpisodes {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("poster_path")
    @Expose
    private String posterPath;

    @SerializedName("still_path")
    @Expose
    private String stillPath;

    @SerializedName("episode_id")
    @Expose
    private Integer episodeId;

    @SerializedName("episode_name")
    @Expose
    private String episodeName;

    @SerializedName("episode_number")
    @Expose
    private Integer episodeNumber;

    @SerializedName("season_id")
    @Expose
    private Integer seasonId;

    @SerializedName("season_number")
    @Expose
    private Integer seasonNumber;

    @SerializedName("seasons_name")
    @Expose
    private String seasonsName;

    @SerializedName("anime_episode_id")
    @Expose
    private Integer animeEpisodeId;

    @SerializedName("anime_season_id")
    @Expose
    private Integer animeSeasonId;

    @SerializedName("vote_average")
    @Expose
    private float voteAverage;

    @SerializedName("imdb_external_id")
    @Expose
    private String imdbExternalId;

    @SerializedName("premuim")
    @Expose
    private int premuim;

    @SerializedName("hls")
    @Expose
    private int hls;

    @SerializedName("hasrecap")
    @Expose
    private int hasrecap;

    @SerializedName("skiprecap_start_in")
    @Expose
    private int skiprecapStartIn;

    @SerializedName("drm")
    @Expose
    private int drm;

    @SerializedName("drmuuid")
    @Expose
    private String drmuuid;

    @SerializedName("drmlicenceuri")
    @Expose
    private String drmlicenceuri;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("server")
    @Expose
    private String server;

    @SerializedName("supported_hosts")
    @Expose
    private int supportedHosts;

    @SerializedName("embed")
    @Expose
    private int embed;

    @SerializedName("header")
    @Expose
    private String header;

    @SerializedName("useragent")
    @Expose
    private String useragent;

    @SerializedName("genres")
    @Expose
    private List<Genre> genres;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public String getStillPath() {
        return stillPath;
    }

    public Integer getEpisodeId() {
        return episodeId;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public Integer getEpisodeNumber() {
        return episodeNumber;
    }

    public Integer getSeasonId() {
        return seasonId;
    }

    public Integer getSeasonNumber() {
        return seasonNumber;
    }

    public String getSeasonsName() {
        return seasonsName;
    }

    public Integer getAnimeEpisodeId() {
        return animeEpisodeId;
    }

    public Integer getAnimeSeasonId() {
        return animeSeasonId;
    }

    public float getVoteAverage() {
        return voteAverage;
    }

    public String getImdbExternalId() {
        return imdbExternalId;
    }

    public int getPremuim() {
        return premuim;
    }

    public int getHls() {
        return hls;
    }

    public void setHls(int hls) {
        this.hls = hls;
    }

    public int getHasrecap() {
        return hasrecap;
    }

    public int getSkiprecapStartIn() {
        return skiprecapStartIn;
    }

    public int getDrm() {
        return drm;
    }

    public String getDrmuuid() {
        return drmuuid;
    }

    public String getDrmlicenceuri() {
        return drmlicenceuri;
    }

    public String getLink() {
        return link;
    }

    public String getServer() {
        return server;
    }

    public int getSupportedHosts() {
        return supportedHosts;
    }

    public int getEmbed() {
        return embed;
    }

    public String getHeader() {
        return header;
    }

    public String getUseragent() {
        return useragent;
    }

    public List<Genre> getGenres() {
        return genres;
    }
}
