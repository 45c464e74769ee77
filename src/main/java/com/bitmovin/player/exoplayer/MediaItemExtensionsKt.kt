/*
 * Reads a MediaItem's string playback tag as its source ID, throwing when it is missing.
 */
package com.bitmovin.player.exoplayer

import com.google.android.exoplayer2.MediaItem

import java.util.Objects

val MediaItem.sourceId: String
    get() = Objects.requireNonNull<String>(playbackProperties?.tag as? String, "MediaItem has no source ID attached as a tag")
