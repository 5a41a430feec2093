/*
 * Holds only the server's status string, which is null when the key is absent.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class LogoutTvResponse(
    @SerializedName("status") val status: String? = null,
)
