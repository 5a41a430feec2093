/*
 * Gson maps one episode's JSON onto this data class; every property defaults, so a missing key
 * leaves it null, or 0 for id, instead of failing.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class Episode(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("episode_number") val episodeNumber: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("episode_name") val episodeName: String? = null,
    @SerializedName("overview") val overview: String? = null,
    @SerializedName("still_path") val stillPath: String? = null,
    @SerializedName("videos") val videos: List<VideoSource>? = null,
)
