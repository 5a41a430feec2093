package com.dravolia.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * One titled row of cards. title and items are what the Kotlin screens build and read; all
 * parameters default, so Java can also use the no-argument constructor.
 */
data class HomeSection(
    @SerializedName("title") var title: String = "",
    val items: List<Media> = emptyList(),
    val sectionType: String? = null,
) {
    /*
     * Read and written by the older ui/home/adapters/HomeSectionsAdapter: a server-made section
     * whose raw data the adapter parses once by type and caches in parsedData.
     */
    @SerializedName("type") var type: String? = null
    @SerializedName("data") var data: JsonElement? = null
    @Transient var parsedData: Any? = null
    @SerializedName("filter") var filter: String? = null
    @SerializedName("link") var link: String? = null
    @SerializedName("link_icone") var linkIcone: String? = null
    @SerializedName("description") var description: String? = null
    @SerializedName("boutton_text") var bouttonText: String? = null
    @SerializedName("boutton_couleur") var bouttonCouleur: String? = null
}
