/*
 * A genre's id, 0 when absent, and its name, as Gson reads them.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class Genre(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
)
