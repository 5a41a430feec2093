package com.dravolia.data.model.media;

import java.io.Serializable;

/**
 * What the player gets for one title under the "ixvaria_media_key" extra: the stream URL and the
 * movie, episode or live-channel details that go with it. Built only through {@link #media}.
 */
public class MediaModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String subtitleUrl;
    private String server;
    /** "0" movie, "1" episode, "anime", "streaming" (live), "trailer". */
    private String type;
    private String title;
    private String videoUrl;
    private String artwork;
    private String subtitleType;
    private Integer episodeNumber;
    private String seasonNumber;
    private String episodeId;
    private String seasonId;
    private String episodeName;
    private String seasonsName;
    private Integer position;
    private String episodeTmdb;
    private int premuim;
    private int hls;
    private String substitleLang;
    private String imdbExternalId;
    private String poster;
    private int hasRecap;
    private int recapStartIn;
    private String mediaGenre;
    private String mediaName;
    private float voteAverage;
    private String drmUuid;
    private String drmLicenceUri;
    private int drm;

    private MediaModel() {
    }

    /**
     * Arguments are stored as given; the ones a kind of title does not have are passed as null or
     * 0 (a live channel has no episode or season).
     */
    public static MediaModel media(String id, String subtitleUrl, String server, String type, String title,
                                   String videoUrl, String artwork, String subtitleType, Integer episodeNumber,
                                   String seasonNumber, String episodeId, String seasonId, String episodeName,
                                   String seasonsName, Integer position, String episodeTmdb, int premuim, int hls,
                                   String substitleLang, String imdbExternalId, String poster, int hasRecap,
                                   int recapStartIn, String mediaGenre, String mediaName, float voteAverage,
                                   String drmUuid, String drmLicenceUri, int drm) {
        MediaModel m = new MediaModel();
        m.id = id;
        m.subtitleUrl = subtitleUrl;
        m.server = server;
        m.type = type;
        m.title = title;
        m.videoUrl = videoUrl;
        m.artwork = artwork;
        m.subtitleType = subtitleType;
        m.episodeNumber = episodeNumber;
        m.seasonNumber = seasonNumber;
        m.episodeId = episodeId;
        m.seasonId = seasonId;
        m.episodeName = episodeName;
        m.seasonsName = seasonsName;
        m.position = position;
        m.episodeTmdb = episodeTmdb;
        m.premuim = premuim;
        m.hls = hls;
        m.substitleLang = substitleLang;
        m.imdbExternalId = imdbExternalId;
        m.poster = poster;
        m.hasRecap = hasRecap;
        m.recapStartIn = recapStartIn;
        m.mediaGenre = mediaGenre;
        m.mediaName = mediaName;
        m.voteAverage = voteAverage;
        m.drmUuid = drmUuid;
        m.drmLicenceUri = drmLicenceUri;
        m.drm = drm;
        return m;
    }
}
