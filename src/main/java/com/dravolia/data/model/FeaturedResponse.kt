/*
 * Wraps the carousel slides under "featured"; null when the key is absent.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class FeaturedResponse(
    @SerializedName("featured") val featured: List<FeaturedItem>? = null,
)
