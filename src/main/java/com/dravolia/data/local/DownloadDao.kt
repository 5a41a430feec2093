package com.dravolia.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DownloadDao {

    /**
     * The queue: rows waiting or running, oldest first. Paused, finished, failed and cancelled
     * rows are left out.
     */
    @Query("SELECT * FROM downloads WHERE status IN (:statuses) ORDER BY id ASC")
    suspend fun getByStatus(statuses: List<String>): List<DownloadEntity>

    suspend fun getActiveDownloads(): List<DownloadEntity> = getByStatus(listOf("pending", "downloading"))

    /** Every download, newest first, for the downloads page; re-emitted whenever the table changes. */
    @Query("SELECT * FROM downloads ORDER BY id DESC")
    fun getAllDownloads(): Flow<List<DownloadEntity>>

    @Query("SELECT * FROM downloads WHERE id = :id")
    suspend fun getById(id: Long): DownloadEntity?

    @Insert
    suspend fun insert(download: DownloadEntity): Long

    @Delete
    suspend fun delete(download: DownloadEntity)

    @Query("UPDATE downloads SET status = :status WHERE id = :id")
    suspend fun updateStatus(id: Long, status: String)

    @Query("UPDATE downloads SET filePath = :path WHERE id = :id")
    suspend fun updateFilePath(id: Long, path: String)

    @Query("UPDATE downloads SET downloadedSize = :downloaded, fileSize = :total WHERE id = :id")
    suspend fun updateProgress(id: Long, downloaded: Long, total: Long)
}
