package com.bitmovin.player.exoplayer

import com.google.android.exoplayer2.w0_2

import java.util.Objects

/**
 * Throws NullPointerException with this message when the tag is absent or not a String.
 */
val w0_2.sourceId: String
    get() = Objects.requireNonNull<String>(g?.h as? String, "MediaItem has no source ID attached as a tag")
