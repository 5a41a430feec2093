package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** A user's favourites by kind; a kind with none may be absent or empty. */
data class FavAllData(
    @SerializedName("movies") val movies: List<FavItem>? = null,
    @SerializedName("series") val series: List<FavItem>? = null,
    @SerializedName("animes") val animes: List<FavItem>? = null,
)
