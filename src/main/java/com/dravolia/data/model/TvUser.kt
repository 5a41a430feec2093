/*
 * Holds one user record that Gson maps from JSON, binding each property to its wire key through
 * @SerializedName so Kotlin names can differ from the keys.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys keep these values and the Int flags read as 0;
 * premium and manualPremium are bound to keys spelled premuim.
 */
data class TvUser(
    @SerializedName("id")           val id: Int = 0,
    @SerializedName("name")         val name: String? = null,
    @SerializedName("email")        val email: String? = null,
    @SerializedName("avatar")       val avatar: String? = null,
    @SerializedName("role")         val role: String? = null,
    @SerializedName("premuim")      val premium: Int = 0,
    @SerializedName("manual_premuim") val manualPremium: Int = 0,
    @SerializedName("pack_name")    val packName: String? = null,
    @SerializedName("pack_id")      val packId: String? = null,
    @SerializedName("start_at")     val startAt: String? = null,
    @SerializedName("expired_in")   val expiredIn: String? = null,
    @SerializedName("active")       val active: Int = 0,
    @SerializedName("codetv")       val codetv: String? = null,
)
