package com.wb.analytics.offline

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.wb.analytics.model.ViewEvent

/**
 * Zero means "unassigned": on insert Room generates the id, so new events never pick their own
 * key.
 */
@Entity(tableName = "viewEvent")
data class ViewEventEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @Embedded
    val event: ViewEvent,
    @ColumnInfo(name = "sync_status")
    var syncStatus: SyncStatus = SyncStatus.PENDING,
)
