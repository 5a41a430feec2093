/*
 * Gson model of one cast member. Every parameter has a default, so Kotlin adds a no-argument
 * constructor that Gson uses, and absent keys leave id 0 and the text null.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

data class Cast(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("original_name") val originalName: String? = null,
    @SerializedName("profile_path") val profilePath: String? = null,
    @SerializedName("biography") val biography: String? = null,
    @SerializedName("birthday") val birthday: String? = null,
    @SerializedName("place_of_birth") val placeOfBirth: String? = null,
)
