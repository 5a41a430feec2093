/*
 * Gson fills one favourite from the list answer, and toMedia turns it into the Media type that
 * card lists work with.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** One favourite as fav/all lists it. */
data class FavItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("vote_average") val voteAverage: Double? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("first_air_date") val firstAirDate: String? = null,
    @SerializedName("type") val type: String? = null,
) {
    /**
     * Copies the nine fields the two classes share, by name; every other Media field, such as
     * overview, genres and the resume fields, keeps its null default.
     */
    fun toMedia(): Media = Media(
        id = id,
        title = title,
        name = name,
        posterPath = posterPath,
        backdropPath = backdropPath,
        voteAverage = voteAverage,
        releaseDate = releaseDate,
        firstAirDate = firstAirDate,
        type = type,
    )
}
