/*
 * Lists LiveTvItem entries from "relateds"; null when the key is absent.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class LiveTvRelatedsResponse(
    @SerializedName("relateds") val relateds: List<LiveTvItem>? = null,
)
