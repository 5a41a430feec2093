package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * One card of any list: a movie, series, anime or dubbed title, and also a live channel, actor or
 * collection that a row wraps as Media (their type tells them apart). Movies carry title, series
 * carry name; every field defaults, so Gson uses the no-argument constructor and absent fields
 * stay null. resumePosition, totalDuration and streamVideos are filled by the app, not the server.
 */
data class Media(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("overview") val overview: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("vote_average") val voteAverage: Double? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("first_air_date") val firstAirDate: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("genres") val genres: List<Genre>? = null,
    @SerializedName("genreslist") val genresList: List<String>? = null,
    @SerializedName("premuim") val premium: Int? = null,
    @SerializedName("new_episodes") val newEpisodes: Int? = null,
    @SerializedName("is_new") val isNew: Int? = null,
    @SerializedName("is_anime") val isAnime: Int? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("item_id") val itemId: Int? = null,
    val resumePosition: Long? = null,
    val totalDuration: Long? = null,
    val streamVideos: List<VideoSource>? = null,
) {
    /** The movie title, else the series name, else "". */
    val displayName: String
        get() = title ?: name ?: ""
}
