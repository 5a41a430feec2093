package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** series/episodeshow and animes/episodeshow answer the episode as a one-item list. */
data class EpisodeShowResponse(
    @SerializedName("episodes") val episodes: List<Episode>? = null,
)
