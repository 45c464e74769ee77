/*
 * Immutable holder for engine settings: surface-workaround devices, decoder preference and
 * fallbacks, audio focus and noisy-audio handling, codec reuse reasons, and two optional timeouts.
 */
package com.bitmovin.player.core.exoplayer

internal data class ExoPlayerConfig(
    val devicesThatRequireSurfaceWorkaround: List<String>,
    val preferSoftwareDecoding: Boolean,
    val shouldHandleAudioFocus: Boolean,
    val shouldHandleWhenAudioBecomingNoisy: Boolean,
    val enableVideoDecoderInitializationFallback: Boolean,
    val enableAudioDecoderInitializationFallback: Boolean,
    val forceReuseVideoCodecReasons: Set<String>,
    val releasePlayerTimeout: Double?,
    val detachSurfaceTimeout: Double?
)
