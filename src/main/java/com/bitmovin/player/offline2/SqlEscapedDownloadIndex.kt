package com.bitmovin.player.offline2

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.offline.DefaultDownloadIndex

/**
 * A download index whose table name is made safe for SQL from the supplied name (a content path).
 * ExoPlayer 2.14's DefaultDownloadIndex is final and prefixes the name it is given, so instead of
 * escaping the name after construction the name is reduced to letters, digits and underscores and
 * suffixed with its hash, which keeps different paths apart.
 */
internal fun createSqlEscapedDownloadIndex(
    databaseProvider: DatabaseProvider,
    tableName: String,
): DefaultDownloadIndex = DefaultDownloadIndex(databaseProvider, sqlSafeName(tableName))

internal fun sqlSafeName(name: String): String =
    name.replace(Regex("[^A-Za-z0-9_]"), "_") + "_" + Integer.toHexString(name.hashCode())
