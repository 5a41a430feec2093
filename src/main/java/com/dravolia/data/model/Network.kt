package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** type is the kind of content the network holds: "movie", "serie", "anime" or "modablej". */
data class Network(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null,
)
