/*
 * Keeps a per-content state file of track records in step with ExoPlayer downloads. Each public
 * call posts its read-modify-write to ioHandler, so updates run on that handler's thread in the
 * order they were posted. Callers return before the file changes. A download's stream keys are
 * turned into format-specific keys by mime type, and those keys decide which records are dropped
 * or replaced. IOExceptions are printed and never reach the caller.
 */
package com.bitmovin.player.offline.service

import android.os.Handler
import com.bitmovin.player.offline.trackStateTypes
import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.file.ProgressiveTrackState
import com.bitmovin.player.offline.file.ThumbTrackState
import com.bitmovin.player.offline.file.StateSerializable
import com.bitmovin.player.offline.file.TrackStateRecord
import com.bitmovin.player.offline.file.TrackStateStore
import com.bitmovin.player.offline.manifest.DashStreamKey
import com.bitmovin.player.offline.manifest.HlsStreamKey
import com.bitmovin.player.offline.manifest.SmoothStreamKey
import com.bitmovin.player.offline.stateFile
import com.bitmovin.player.util.ManifestMimeType
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.StreamKey
import java.io.IOException

/**
 * This enqueues a work to write the state of download info to file. This queue is processed
 * serially so we can ensure that file i/o operations are atomic. This bypasses and minimizes issues with race conditions.
 */
internal class TrackStateUpdater(
    private val ioHandler: Handler,
) {

    fun removeDownloadTracks(offlineContent: OfflineContent, download: Download) {
        ioHandler.post {
            val trackStateFile = TrackStateStore(offlineContent.stateFile())
            val trackKeys = download.getTrackKeys()
            try {
                // trackStateTypes tells the store which record types to read back.
                var trackStates = trackStateFile.readStates(*trackStateTypes).toMutableList()
                // With no keys (an unknown mime type or no stream keys), every record is cleared;
                // otherwise only records whose state equals one of the keys are dropped.
                if (trackKeys.isEmpty()) {
                    trackStates.removeAll { true }
                } else {
                    trackStates = trackStates.filter { state ->
                        !trackKeys.any { trackKey ->
                            state.state == trackKey
                        }
                    }.toMutableList()
                }
                // The remaining list is written back; an empty list is still written.
                trackStateFile.writeStates(*trackStates.toTypedArray())
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun updateDownloadTracks(offlineContent: OfflineContent, download: Download) {
        ioHandler.post {
            val trackStateFile = TrackStateStore(offlineContent.stateFile())
            val newTrackStates = createTrackStates(download)

            try {
                val trackStates = trackStateFile.readStates(*trackStateTypes).toMutableList()
                // With no keys, the existing records are kept and only stamped with the download's
                // current state as version; otherwise records are merged by key.
                val mergedTrackStates = if (newTrackStates.isEmpty()) {
                    trackStates.onEach {
                        it.version = download.state
                    }
                } else {
                    trackStates.mergeTrackStates(newTrackStates = newTrackStates)
                }

                trackStateFile.writeStates(*mergedTrackStates.toTypedArray())
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds one record per track key, each carrying the download's state.
     */
    private fun createTrackStates(download: Download) =
        download.getTrackKeys().map { key -> TrackStateRecord(key, download.state) }

    companion object {
        /**
         * Each conversion takes its stream index from StreamKeyUtil; only the DASH key also keeps
         * the period index.
         */
        fun StreamKey.toHlsKey() = HlsStreamKey(groupIndex, trackIndex, StreamKeyUtil.getStreamIndex(this))
        fun StreamKey.toDashKey() = DashStreamKey(periodIndex, groupIndex, trackIndex, StreamKeyUtil.getStreamIndex(this))
        fun StreamKey.toSmoothStreamingKey() = SmoothStreamKey(groupIndex, trackIndex, StreamKeyUtil.getStreamIndex(this))
    }

    /**
     * The result depends on the request's mime type: DASH, HLS and SmoothStreaming give one key
     * per stream key, MP4 and WebVTT give a single fixed state, and anything else gives an empty
     * list, which both callers apply to all records.
     */
    private fun Download.getTrackKeys(): List<StateSerializable<*>> = when (request.mimeType) {
        ManifestMimeType.Dash.mimeType ->
            request.streamKeys.map { it.toDashKey() }
        ManifestMimeType.Hls.mimeType ->
            request.streamKeys.map { it.toHlsKey() }
        ManifestMimeType.SmoothStreaming.mimeType ->
            request.streamKeys.map { it.toSmoothStreamingKey() }
        ManifestMimeType.VideoMimeType.Mp4.mimeType ->
            listOf(ProgressiveTrackState())
        ManifestMimeType.TextMimeType.WebVtt.mimeType ->
            listOf(ThumbTrackState()) // NOTE: We only store thumbnail state
        else -> emptyList()
    }

    /**
     * Replaces records by key: any old record whose state equals a new record's state is removed,
     * then all new records are appended at the end. Example: old [A, B] with new [B', C] gives [A,
     * B', C]. The receiver list is mutated and returned.
     */
    private fun MutableList<TrackStateRecord>.mergeTrackStates(
        newTrackStates: List<TrackStateRecord>,
    ): MutableList<TrackStateRecord> = apply {
        removeAll { old ->
            newTrackStates.any { new ->
                new.state == old.state
            }
        }
        addAll(newTrackStates)
    }
}
