/*
 * Groups a media period's loaders by primary track type and reports buffered and buffer-start
 * positions for each type. All other SequenceableLoader calls go to a CompositeSequenceableLoader
 * over all the loaders. Grouping happens once, at construction, from the array passed in. Buffer
 * reevaluation can be switched off through reevaluationEnabled.
 */
package com.bitmovin.player.exoplayer.source

import android.util.SparseArray
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.CompositeSequenceableLoader
import com.google.android.exoplayer2.source.SequenceableLoader

/**
 * Adds support for different buffer states per track type for tracks that are in the same media period.
 */
class TrackTypeCompositeLoader(private val loaders: Array<out SequenceableLoader>) :
    SequenceableLoader by CompositeSequenceableLoader(loaders) {
    /**
     * A separate composite over the same loaders, used only by reevaluateBuffer.
     */
    private val composite = CompositeSequenceableLoader(loaders)

    /**
     * Disables reevaluation of the buffer when false.
     */
    var reevaluationEnabled: Boolean = true

    /**
     * Maps each track type to its loaders in array order; each loader appears under exactly one
     * type.
     */
    private val loadersByTrackType = SparseArray<MutableList<SequenceableLoader>>()

    init {
        groupLoadersByTrackType()
    }

    private fun groupLoadersByTrackType() {
        loaders.forEach { loader ->
            val trackType = ChunkPositionUtils.primaryTrackType(loader)
            // For example, loaders [video, audio1, audio2] give VIDEO to [video] and AUDIO to
            // [audio1, audio2].
            val currentLoaders = loadersByTrackType.get(trackType) ?: mutableListOf()
            currentLoaders.add(loader)
            loadersByTrackType.put(trackType, currentLoaders)
        }
    }

    val audioBufferedPositionUs: Long
        get() {
            return getBufferedPositionUsForTrackType(C.TRACK_TYPE_AUDIO)
        }

    val videoBufferedPositionUs: Long
        get() {
            return getBufferedPositionUsForTrackType(C.TRACK_TYPE_VIDEO)
        }

    val videoBufferStartPositionUs: Long
        get() = getBufferStartPositionUsForTrackType(C.TRACK_TYPE_VIDEO)

    val audioBufferStartPositionUs: Long
        get() = getBufferStartPositionUsForTrackType(C.TRACK_TYPE_AUDIO)

    /**
     * When disabled, it returns without calling any loader, so each loader keeps its buffer as it
     * is.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        if (!reevaluationEnabled) {
            return
        }
        composite.reevaluateBuffer(positionUs)
    }

    fun getBufferedPositionUsForTrackType(
        trackType: Int
    ): Long {
        // If no loader has this type, it falls back to the overall bufferedPositionUs. The
        // buffer-start method returns C.TIME_UNSET in the same case.
        val currentSourceLoaders = loadersByTrackType.get(trackType) ?: return bufferedPositionUs

        return ChunkPositionUtils.minBufferedUs(currentSourceLoaders, Long.MAX_VALUE)
    }

    fun getBufferStartPositionUsForTrackType(
        trackType: Int
    ): Long {
        // If no loader has this track type, the buffer start is unknown.
        val currentSourceLoaders = loadersByTrackType.get(trackType) ?: return C.TIME_UNSET

        return ChunkPositionUtils.maxBufferStartUs(currentSourceLoaders, Long.MIN_VALUE)
    }
}
