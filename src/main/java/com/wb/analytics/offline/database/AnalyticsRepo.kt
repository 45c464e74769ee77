/*
 * Gets its DAOs from the shared database instance. Callers use it to store PlayerEvents as PENDING
 * rows, read rows by sync state, update them and delete them.
 */
package com.wb.analytics.offline.database

import android.content.Context
import com.wb.analytics.model.PlayerEvent
import com.wb.analytics.offline.PlayerEventEntity
import com.wb.analytics.offline.SyncStatus

class AnalyticsRepo(val context: Context) {
    private val playerEventDao =
        AnalyticsDatabase.getInstance(context).playerEventDao()

    private val viewEventDao =
        AnalyticsDatabase.getInstance(context).viewEventDao()

    /**
     * The new entity has id 0 and PENDING status, so Room assigns a fresh id and the row appears
     * in getPendingList.
     */
    fun insertPlayerEvent(playerEvent: PlayerEvent) {
        PlayerEventEntity(
            event = playerEvent
        ).apply {
            playerEventDao.insert(this)
        }
    }

    fun updatePlayerEvent(playerEvent: PlayerEvent) {
        PlayerEventEntity(
            event = playerEvent
        ).apply {
            playerEventDao.update(this)
        }
    }

    fun updatePlayerEvent(playerEvent: PlayerEventEntity) =
        playerEventDao.update(playerEvent)


    fun getPendingList() =
        playerEventDao.findBySyncState(SyncStatus.PENDING)


    fun getSuccessList() =
        playerEventDao.findBySyncState(SyncStatus.SUCCESS)

    fun getFailList() =
        playerEventDao.findBySyncState(SyncStatus.FAIL)

    fun deleteAllPlayerEvent() {
        playerEventDao.deleteAll()
    }

    /**
     * Removes only rows marked SUCCESS; PENDING and FAIL rows stay.
     */
    fun purge() {
        playerEventDao.deleteAll(SyncStatus.SUCCESS)
    }
}
