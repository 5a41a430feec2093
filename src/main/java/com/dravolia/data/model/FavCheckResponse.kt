package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** status is 1 when the title is among the user's favourites, else 0. */
data class FavCheckResponse(
    @SerializedName("status") val status: Int? = null,
)
