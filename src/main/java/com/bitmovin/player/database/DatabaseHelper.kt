/*
 * Opens one application-wide SQLite database through SQLiteOpenHelper and hands it to ExoPlayer as
 * its DatabaseProvider. Creating and upgrading the file do nothing here. When the stored schema
 * version is higher than DB_VERSION, every schema object listed in sqlite_master except
 * sqlite_sequence is dropped instead.
 */
package com.bitmovin.player.database

import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.database.DatabaseProvider

private const val DB_NAME = "bitmovin_internal.db"
/**
 * A stored version above this value makes the helper call onDowngrade and wipe the schema.
 */
private const val DB_VERSION = 1

/**
 * Keeps the application context rather than the one passed in.
 */
internal class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context.applicationContext, DB_NAME, null, DB_VERSION), DatabaseProvider {

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // There is no downgrade path. We drop all the tables instead.
        dropAllTables(db)
    }

    override fun onCreate(db: SQLiteDatabase) {}

    private fun dropAllTables(database: SQLiteDatabase) {
        // sqlite_master has one row per table, index, view and trigger, giving its type and name.
        database.query(
            "sqlite_master", arrayOf("type", "name"),
            null, null, null, null, null
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val type = cursor.getString(0)
                val name = cursor.getString(1)
                // Skip SQLite's internal sequence table.
                if ("sqlite_sequence" == name) {
                    // SQLite manages sqlite_sequence itself and does not allow it to be dropped.
                    continue
                }
                // A row with type "table" and name "cache" gives "DROP table IF EXISTS cache". IF
                // EXISTS avoids an error when an index or trigger was already removed along with
                // its table.
                val sql = "DROP $type IF EXISTS $name"
                try {
                    database.execSQL(sql)
                } catch (e: SQLException) {
                    // A failed drop is logged, and the loop goes on with the remaining objects.
                    Log.e(TAG, "Error executing $sql", e)
                }
            }
        }
    }

    companion object {
        private const val TAG = "BitmovinDatabaseProvider"
    }
}
