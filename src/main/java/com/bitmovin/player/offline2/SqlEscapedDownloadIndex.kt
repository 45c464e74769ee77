package com.bitmovin.player.offline2

import android.database.DatabaseUtils
import com.google.android.exoplayer2.offline.DefaultDownloadIndex
import h4.a_2

/**
 * Escapes the table name supplied in the constructor to guard against SQL-injection attacks
 * inside the table-name so we can safely use let the internal implementation operate on
 * the table-name without having to worry about the final name.
 */
internal class SqlEscapedDownloadIndex(
    databaseProvider: a_2,
    tableName: String,
) : DefaultDownloadIndex(
    databaseProvider,
    tableName,
) {
    /**
     * sqlEscapeString wraps the name in single quotes and doubles any quote inside it, so a'b
     * becomes 'a''b'.
     */
    init {
        this.tableName = DatabaseUtils.sqlEscapeString(tableName)
    }
}
