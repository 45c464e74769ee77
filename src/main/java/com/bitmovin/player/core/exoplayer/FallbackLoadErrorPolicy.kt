/*
 * Load error policy that judges fallback eligibility against HTTP status codes from the tweaks
 * config when they are set.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy

import com.bitmovin.player.api.PlayerConfig

import java.io.IOException

internal class FallbackLoadErrorPolicy(
    playerConfig: PlayerConfig
) : DefaultLoadErrorHandlingPolicy() {

    private val httpStatusCodesToTryFallback = playerConfig.tweaksConfig.httpStatusCodesToTryFallback

    override fun isEligibleForFallback(exception: IOException): Boolean {
        // A null list means no override, so the default media3 policy decides instead.
        return httpStatusCodesToTryFallback?.let {
            FallbackEligibility.isEligible(exception, it)
        } ?: super.isEligibleForFallback(exception)
    }
}
