package com.dravolia.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per watched movie or episode. watchId is "mediaId_episodeId", with episodeId -1 for a
 * movie. position and duration are in milliseconds; updatedAt is the time of the last save.
 */
@Entity(tableName = "watch_history")
data class WatchHistoryEntity(
    @PrimaryKey val watchId: String,
    val mediaId: Int,
    val episodeId: Int = -1,
    val title: String? = null,
    val posterPath: String? = null,
    val type: String? = null,
    val serverName: String? = null,
    val episodeInfo: String? = null,
    val position: Long = 0L,
    val duration: Long = 0L,
    val isFinished: Boolean = false,
    val updatedAt: Long = System.currentTimeMillis()
)
