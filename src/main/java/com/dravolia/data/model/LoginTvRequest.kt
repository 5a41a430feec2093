/*
 * One required code, which Gson writes under "code" for the TV login.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class LoginTvRequest(
    @SerializedName("code") val code: String,
)
