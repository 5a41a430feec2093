package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** A live channel; videos holds its stream sources and is present on the show answers. */
data class LiveTvItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("overview") val overview: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("backdrop_path") val backdropPath: String? = null,
    @SerializedName("views") val views: Int? = null,
    @SerializedName("videos") val videos: List<VideoSource>? = null,
)
