/*
 * Room queries for the viewEvent table: read all rows or only those with a given sync state,
 * insert a batch, or delete one row matched by its id.
 */
package com.wb.analytics.offline.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.wb.analytics.offline.SyncStatus
import com.wb.analytics.offline.ViewEventEntity

@Dao
interface ViewEventDao {
    @Query("SELECT * FROM viewEvent")
    fun getAll(): List<ViewEventEntity>

    @Insert
    fun insertAll(viewEvents: List<ViewEventEntity>)

    @Delete
    fun delete(playerEvent: ViewEventEntity)

    @Query("SELECT * FROM viewEvent WHERE sync_status =:syncState")
    fun findBySyncState(syncState: SyncStatus): List<ViewEventEntity>
}
