package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/** One page of a paged list; lastPage is null when the server gives no page count. */
data class PaginatedMediaResponse(
    @SerializedName("data") val data: List<Media>? = null,
    @SerializedName("last_page") val lastPage: Int? = null,
)
