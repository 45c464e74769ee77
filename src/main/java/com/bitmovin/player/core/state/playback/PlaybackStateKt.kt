/*
 * Counts Play, Playing and Stalled as active playback; every other PlaybackState returns false.
 */
@file:JvmName("PlaybackStateKt")

package com.bitmovin.player.core.state.playback

fun PlaybackState.isPlaybackActive(): Boolean {
    return listOf(
        PlaybackState.Play,
        PlaybackState.Playing,
        PlaybackState.Stalled,
    ).contains(this)
}
