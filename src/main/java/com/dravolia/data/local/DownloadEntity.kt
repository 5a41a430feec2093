package com.dravolia.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One queued or finished download. status is "pending", "downloading", "paused", "completed",
 * "failed" or "cancelled". fileSize is the total in bytes (0 while unknown); for HLS it is
 * negative and packs the segments: -(completed * 100000 + total).
 */
@Entity(tableName = "downloads")
data class DownloadEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val mediaId: Int,
    val title: String,
    val posterPath: String?,
    val fileName: String,
    val url: String,
    val header: String?,
    val userAgent: String?,
    val isHls: Boolean = false,
    val status: String = "pending",
    val filePath: String? = null,
    val downloadedSize: Long = 0L,
    val fileSize: Long = 0L
)
