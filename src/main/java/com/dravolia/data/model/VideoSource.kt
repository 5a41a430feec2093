/*
 * Describes one video source entry that Gson maps from JSON: a link with its server, header, user
 * agent and language, plus an optional DRM UUID and licence URI.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * Since id has no default there is no no-arg constructor, so Gson bypasses the constructor and a
 * missing id stays 0, while the nullable Int flags stay null.
 */
data class VideoSource(
    @SerializedName("id") val id: Int,
    @SerializedName("server") val server: String? = null,
    @SerializedName("link") val link: String? = null,
    @SerializedName("header") val header: String? = null,
    @SerializedName("useragent") val userAgent: String? = null,
    @SerializedName("lang") val lang: String? = null,
    @SerializedName("hls") val hls: Int? = null,
    @SerializedName("embed") val embed: Int? = null,
    @SerializedName("supported_hosts") val supportedHosts: Int? = null,
    @SerializedName("drm") val drm: Int? = null,
    @SerializedName("drmuuid") val drmUuid: String? = null,
    @SerializedName("drmlicenceuri") val drmLicenceUri: String? = null,
)
