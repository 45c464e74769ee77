/*
 * Lets a wrapper expose the MediaPeriod it wraps; unwrappedSource follows source recursively until
 * it reaches a period that is not itself a WrappedMediaSource.
 */
package com.bitmovin.player.exoplayer.source

import com.google.android.exoplayer2.source.MediaPeriod

internal interface WrappedMediaSource {

    val source: MediaPeriod

    /**
     * The innermost [MediaPeriod], unwrapping nested wrappers if necessary.
     */
    val unwrappedSource: MediaPeriod
        get() {
            val wrapped = source
            return if (wrapped is WrappedMediaSource) wrapped.unwrappedSource else wrapped
        }
}
