package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * status is "pending" until a user links the code, then "success" with that user and a token.
 */
data class LoginTvResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("user") val user: TvUser? = null,
    @SerializedName("token") val token: String? = null,
)
