package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.exoplayer.PlayerEngine
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.source.hls.HlsManifest

/**
 * Component to track DRM data from source manifests and emit SourceEvent.DrmDataParsed events when new DRM data is
 * detected.
 */
internal class DrmSourceTracker(
    private val exoPlayer: PlayerEngine,
    private val eventEmitter: EventEmitter2
) : DrmComponent {

    private val seenDrmData = mutableListOf<DrmInitData.SchemeData>()
    /**
     * Set by dispose, so a timeline callback that still arrives afterwards is ignored.
     */
    private var disposed = false

    private val playerListener = object : Player.Listener {

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (disposed) return
            val currentManifest = exoPlayer.manifest
            // Only HLS manifests are inspected. Other manifest types never produce DrmDataParsed.
            if (currentManifest is HlsManifest) {
                processManifestDrmData(currentManifest)
            }
        }
    }

    init {
        exoPlayer.addPlayerListener(playerListener)
        eventEmitter.on(SourceEvent.Unloaded::class, ::onSourceUnloaded)
    }

    override fun dispose() {
        exoPlayer.removePlayerListener(playerListener)
        eventEmitter.off(::onSourceUnloaded)
        disposed = true
    }

    private fun processManifestDrmData(manifest: HlsManifest) {
        val newDrmData = mutableListOf<DrmInitData.SchemeData>()
        // Collects the Widevine scheme data of all segments. toSet removes duplicates that repeat
        // across segments.
        manifest.mediaPlaylist.segments.flatMap {
            it.drmInitData?.let { initData -> DrmInitDataFilter.filterInitData(initData, WidevineConfig.UUID) } ?: emptyList()
        }.toSet().forEach {
            // we'd like to ensure we are only processing changes to the DRM data, if the timeline changes but no new DRM
            // data has been added for our crypto scheme then we can ignore.
            if (!seenDrmData.contains(it)) {
                // Example: the first timeline has data A and emits A; a later one with A and B
                // emits only B.
                newDrmData.add(it)
            }
        }
        // everything that's new here, we have now seen
        newDrmData.forEach { initData ->
            seenDrmData.add(initData)
            // Entries without data are still marked as seen but emit nothing.
            val pssh = initData.data ?: return@forEach
            val drmData = DrmData(pssh, DrmData.Type.PsshBox)
            eventEmitter.emit(SourceEvent.DrmDataParsed(drmData))
        }
    }

    private fun onSourceUnloaded(unloaded: SourceEvent.Unloaded) {
        // Clearing this lets the same PSSH be emitted again for the next loaded source.
        seenDrmData.clear()
    }
}
