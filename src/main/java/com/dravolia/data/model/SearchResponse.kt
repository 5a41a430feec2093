package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** Matches of every kind in one list; each item's type tells movie, serie, anime, cast, ... */
data class SearchResponse(
    @SerializedName("search") val search: List<Media>? = null,
)
