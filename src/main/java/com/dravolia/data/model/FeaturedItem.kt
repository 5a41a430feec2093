package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * A slide of the featured carousel. id is the slide's own id; featuredId, when present, is the id
 * of the title it opens.
 */
data class FeaturedItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("featured_id") val featuredId: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("overview") val overview: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("backdrop_path_tv") val backdropPathTv: String? = null,
    @SerializedName("vote_average") val voteAverage: Double? = null,
    @SerializedName("release_date") val releaseDate: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("genre") val genre: Genre? = null,
    @SerializedName("premuim") val premium: Int? = null,
)
