/*
 * Wraps the favourites under "data"; null when that key is missing.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class FavAllResponse(
    @SerializedName("data") val data: FavAllData? = null,
)
