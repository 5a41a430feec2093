/*
 * Networks listed under "networks"; null when the server leaves the key out.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class NetworksListResponse(
    @SerializedName("networks") val networks: List<Network>? = null,
)
