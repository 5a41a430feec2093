package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * A newly added episode as the home lists give it: id and name are the series', episodeName and
 * stillPath the episode's, videos the episode's sources.
 */
data class LatestEpisodeItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("episode_name") val episodeName: String? = null,
    @SerializedName("poster_path") val posterPath: String? = null,
    @SerializedName("still_path") val stillPath: String? = null,
    @SerializedName("videos") val videos: List<VideoSource>? = null,
)
