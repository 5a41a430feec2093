/*
 * Lists the live channels under "livetv"; null when the key is absent.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class LiveTvResponse(
    @SerializedName("livetv") val liveTv: List<LiveTvItem>? = null,
)
