/*
 * Related titles as Media cards under "relateds"; null when the key is absent.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class RelatedResponse(
    @SerializedName("relateds") val relateds: List<Media>? = null,
)
