/*
 * Room database at schema version 2 holding the watch history and download entities, with one DAO
 * for each.
 */
package com.dravolia.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [WatchHistoryEntity::class, DownloadEntity::class],
    version = 2,
    exportSchema = false
)
abstract class WatchHistoryDb : RoomDatabase() {
    abstract fun watchHistoryDao(): WatchHistoryDao
    abstract fun downloadDao(): DownloadDao
}
