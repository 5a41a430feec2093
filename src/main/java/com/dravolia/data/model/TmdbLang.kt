/*
 * A language's ISO 639-1 code and its English name; either may be null.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class TmdbLang(
    @SerializedName("iso_639_1") val iso6391: String? = null,
    @SerializedName("english_name") val englishName: String? = null,
)
