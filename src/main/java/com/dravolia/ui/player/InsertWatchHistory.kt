/*
 * Hands a watch-history entity to the activity's watchHistoryDao insertOrUpdate call, suspending
 * until that call returns.
 */
package com.dravolia.ui.player

import com.dravolia.data.local.WatchHistoryEntity

private suspend fun PlayerActivity.insertWatchHistory(entity: WatchHistoryEntity) {
            watchHistoryDao.insertOrUpdate(entity)
        }
