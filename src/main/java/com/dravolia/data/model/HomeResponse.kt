/*
 * Models one JSON response as a set of optional lists, grouped by section key, of media, featured
 * items, live TV channels, latest episodes, casters and collections. Gson fills each property from
 * the key named in its SerializedName annotation, so a Kotlin property can be renamed freely while
 * the annotation string must match the payload exactly.
 */
package com.dravolia.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, which gives the class a no-argument constructor, so a key
 * missing from the JSON leaves its list null. An empty array instead yields an empty list, so
 * callers must handle null and empty separately.
 */
data class HomeResponse(
    @SerializedName("latest") val latest: List<Media>? = null,
    @SerializedName("choosed") val choosed: List<Media>? = null,
    @SerializedName("recommended") val recommended: List<Media>? = null,
    @SerializedName("trending") val trending: List<Media>? = null,
    @SerializedName("pinned") val pinned: List<Media>? = null,
    @SerializedName("popular") val popular: List<Media>? = null,
    @SerializedName("anime") val anime: List<Media>? = null,
    @SerializedName("featured") val featured: List<FeaturedItem>? = null,
    @SerializedName("livetv") val liveTv: List<LiveTvItem>? = null,
    @SerializedName("latest_episodes") val latestEpisodes: List<LatestEpisodeItem>? = null,
    @SerializedName("latest_episodes_animes") val latestEpisodesAnimes: List<LatestEpisodeItem>? = null,
    @SerializedName("recents") val recents: List<Media>? = null,
    @SerializedName("popularSeries") val popularSeries: List<Media>? = null,
    @SerializedName("popular_casters") val popularCasters: List<Cast>? = null,
    @SerializedName("top10") val top10: List<Media>? = null,
    @SerializedName("thisweek") val thisWeek: List<Media>? = null,
    @SerializedName("collections") val collections: List<CollectionItem>? = null
)
