/*
 * Builds the single Room database holding the playerEvent and viewEvent tables and hands out their
 * DAOs. Callers reach it only through getInstance, which creates it on first use and afterwards
 * returns the same object.
 */
package com.wb.analytics.offline.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.wb.analytics.offline.PlayerEventEntity
import com.wb.analytics.offline.ViewEventEntity

@Database(
    entities = [
        PlayerEventEntity::class,
        ViewEventEntity::class,
    ],
    version = 1,
    exportSchema = true,
)
@TypeConverters(
    value = [
        Converters::class,
        Converters.PlayerEventStatus::class,
        Converters.SyncStatusConverter::class,
        Converters.ViewEventStatus::class,
    ]
)
abstract class AnalyticsDatabase : RoomDatabase() {
    abstract fun playerEventDao(): PlayerEventDao
    abstract fun viewEventDao(): ViewEventDao

    companion object {
        private const val DB_NAME = "analytics_database"

        @Volatile
        private var instance: AnalyticsDatabase? = null

        /**
         * Checks once without the lock and again inside it, so two first callers cannot both build
         * a database.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance ?: createDb(context).also { instance = it }
            }

        /**
         * Uses the application context, so no shorter-lived context is held. A schema version
         * change with no migration drops and recreates the tables, losing stored rows.
         */
        private fun createDb(context: Context) =
            Room.databaseBuilder(
                context = context.applicationContext,
                klass = AnalyticsDatabase::class.java,
                name = DB_NAME
            ).fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build()
    }
}
