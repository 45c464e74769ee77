/*
 * Records a download state per stream in a concurrent map keyed by the StateKey derived from each
 * StreamKey; NotDownloaded is never stored, so a removed entry and a missing one both read back as
 * NotDownloaded.
 */
package com.bitmovin.player.offline.download

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey
import java.util.concurrent.ConcurrentHashMap

internal open class DownloadStateStore {
    private val states = ConcurrentHashMap<StateKey, OfflineOptionEntryState>()

    fun getState(key: StreamKey): OfflineOptionEntryState {
        return states[key.toStateKey()] ?: OfflineOptionEntryState.NotDownloaded
    }

    fun setState(key: StreamKey, value: OfflineOptionEntryState) {
        if (value == OfflineOptionEntryState.NotDownloaded) {
            states.remove(key.toStateKey())
        } else {
            states[key.toStateKey()] = value
        }
    }

    open fun clear() {
        states.clear()
    }
}
