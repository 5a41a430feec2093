/*
 * Room queries over watch_history: per-media lookups newest first, either as a one-shot list or as
 * a Flow, a single-row fetch by watchId, inserts that replace any row with a conflicting key, and
 * a full wipe.
 */
package com.dravolia.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface WatchHistoryDao {

    @Query("SELECT * FROM watch_history WHERE mediaId = :mediaId ORDER BY updatedAt DESC")
    suspend fun getHistoryForMedia(mediaId: Int): List<WatchHistoryEntity>

    @Query("SELECT * FROM watch_history WHERE mediaId = :mediaId ORDER BY updatedAt DESC")
    fun getHistoryForMediaFlow(mediaId: Int): Flow<List<WatchHistoryEntity>>

    @Query("SELECT * FROM watch_history WHERE watchId = :watchId")
    suspend fun getWatchHistory(watchId: String): WatchHistoryEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(history: WatchHistoryEntity)

    /**
     * A row counts as unfinished only while position is strictly below duration, so equal values
     * mean finished.
     */
    @Query("SELECT * FROM watch_history WHERE position < duration ORDER BY updatedAt DESC")
    suspend fun getRecentUnfinished(): List<WatchHistoryEntity>

    @Query("DELETE FROM watch_history")
    suspend fun clearAll()
}
