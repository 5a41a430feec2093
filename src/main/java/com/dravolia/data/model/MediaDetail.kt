package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * One title's details as media/detail, series/show and animes/show answer them. Every field
 * defaults, so absent keys stay null; seasons is null for a movie.
 */
data class MediaDetail(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("overview") val overview: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("backdrop_path_tv") val backdropPathTv: String? = null,
    @SerializedName("vote_average") val voteAverage: Double? = null,
    @SerializedName("rating") val rating: String? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("first_air_date") val firstAirDate: String? = null,
    @SerializedName("runtime") val runtime: Int? = null,
    @SerializedName("genres") val genres: List<Genre>? = null,
    @SerializedName("cast") val cast: List<Cast>? = null,
    @SerializedName("seasons") val seasons: List<Season>? = null,
    @SerializedName("videos") val videos: List<VideoSource>? = null,
) {
    /** The movie title, else the series name, else "". */
    val displayName: String
        get() = title ?: name ?: ""
}
