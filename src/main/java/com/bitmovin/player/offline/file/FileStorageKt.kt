/*
 * Wraps the given file in a new TrackStateStore; each call builds a separate store.
 */
package com.bitmovin.player.offline.file

import java.io.File

internal fun createStorage(file: File): TrackStateStore {
    return TrackStateStore(file)
}
