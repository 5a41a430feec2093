package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * The player reads the Gson form of a season list back as JSON, by the keys "season_number",
 * "episodes", "id", "episode_number" and "name", so these names must stay.
 */
data class Season(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("season_number") val seasonNumber: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("episodes") val episodes: List<Episode>? = null,
)
