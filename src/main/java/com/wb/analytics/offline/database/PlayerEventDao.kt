/*
 * Room queries for the playerEvent table, which AnalyticsRepo uses to add rows, look them up by
 * sync state, update them and delete them.
 */
package com.wb.analytics.offline.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.wb.analytics.offline.PlayerEventEntity
import com.wb.analytics.offline.SyncStatus

@Dao
interface PlayerEventDao {
    @Query("SELECT * FROM playerEvent")
    fun getAll(): List<PlayerEventEntity>

    @Insert
    fun insertAll(playerEvents: List<PlayerEventEntity>)

    @Delete
    fun delete(playerEvent: PlayerEventEntity)

    @Insert
    fun insert(playerEvent: PlayerEventEntity)

    @Update
    fun update(playerEvent: PlayerEventEntity)

    @Query("SELECT * FROM playerEvent WHERE sync_status =:syncState")
    fun findBySyncState(syncState: SyncStatus): List<PlayerEventEntity>

    @Query("DELETE FROM playerEvent")
    fun deleteAll()

    /**
     * Shares its name with the unfiltered deleteAll; passing a status picks this overload, which
     * keeps rows of every other status.
     */
    @Query("DELETE FROM playerEvent WHERE sync_status =:status")
    fun deleteAll(status: SyncStatus)
}
