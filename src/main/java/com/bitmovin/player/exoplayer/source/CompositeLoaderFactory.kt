/*
 * Wraps the given loaders in a new TrackTypeCompositeLoader on each call, with no further setup.
 */
package com.bitmovin.player.exoplayer.source

import com.google.android.exoplayer2.source.SequenceableLoader

object CompositeLoaderFactory {
    fun create(loaders: Array<out SequenceableLoader>) : TrackTypeCompositeLoader {
        return TrackTypeCompositeLoader(loaders)
    }
}
