package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** The signed-in user as the profile endpoint answers; "premuim" is the server's spelling. */
data class User(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("premuim") val premium: Int = 0,
)
