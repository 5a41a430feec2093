package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** A successful login (email, register or Google): the user and the bearer token for it. */
data class LoginResponse(
    @SerializedName("user") val user: TvUser? = null,
    @SerializedName("token") val token: String? = null,
)
