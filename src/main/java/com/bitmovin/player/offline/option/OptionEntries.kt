/*
 * Joins video, audio and text entries into one list in that order; the thumbnail option is left
 * out.
 */
package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry

internal fun getAllOptionEntries(options: OfflineContentOptions): List<OfflineOptionEntry> =
    options.videoOptions + options.audioOptions + options.textOptions

/**
 * Without the renamed getter, its JVM name would clash with getAllOptionEntries above.
 */
@get:JvmName("allOptionEntriesOf")
internal val OfflineContentOptions.allOptionEntries: List<OfflineOptionEntry>
    get() = getAllOptionEntries(this)
