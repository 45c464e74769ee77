/*
 * Builds each composite loader as a TrackTypeCompositeLoader, sets its buffer reevaluation from
 * the playlist's adaptation config, and keeps the newest one in loader so callers can read buffer
 * positions per track type.
 */
package com.bitmovin.player.exoplayer.source

import com.bitmovin.player.core.PlaylistState
import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.SequenceableLoader

class BufferedLoaderFactory(private val configService: PlaylistState) : CompositeSequenceableLoaderFactory {

    /**
     * Null until the first createCompositeSequenceableLoader call, and replaced on every later
     * call, so it refers only to the latest loader.
     */
    var loader: TrackTypeCompositeLoader? = null
        private set

    override fun createCompositeSequenceableLoader(vararg loaders: SequenceableLoader): SequenceableLoader {
        val trackTypeLoader = CompositeLoaderFactory.create(loaders)

        // The config is read once, at creation, so later config changes do not reach a loader that
        // already exists.
        trackTypeLoader.reevaluationEnabled = configService.config.adaptationConfig.isRebufferingAllowed
        loader = trackTypeLoader

        return trackTypeLoader
    }
}
