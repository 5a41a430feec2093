/*
 * Names the user to sign out by id, which Gson writes as "user_id".
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class LogoutTvRequest(
    @SerializedName("user_id") val userId: Int,
)
