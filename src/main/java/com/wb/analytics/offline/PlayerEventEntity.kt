package com.wb.analytics.offline

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.wb.analytics.model.PlayerEvent

@Entity(tableName = "playerEvent")
data class PlayerEventEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    @Embedded
    val event: PlayerEvent,
    @ColumnInfo(name = "sync_status")
    var syncStatus: SyncStatus = SyncStatus.PENDING,
)
