/*
 * Gson reads the generated code from "code"; null when it is missing.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class GenerateTvCodeResponse(
    @SerializedName("code") val code: String? = null,
)
