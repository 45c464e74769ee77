/*
 * Turns exceptions raised while building or preparing media into typed deficiency exceptions, and
 * releases the player engine on request. throwError maps a DRM-unsupported failure to a source
 * error code and any other exception to a general player error. It asks the optional deficiency
 * service for a message and throws the matching error exception wrapping an error event.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.deficiency.DeficiencyService
import com.bitmovin.player.deficiency.exception.DeficiencyException
import com.bitmovin.player.exoplayer.PlayerEngine
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import org.slf4j.LoggerFactory

internal object PlayerErrors {

    private val logger = LoggerFactory.getLogger(PlayerImpl::class.java)

    fun releasePlayer(playerEngine: PlayerEngine) {
        releasePlayerInstance(playerEngine)
    }

    private fun buildAndThrowError(e: Exception, deficiencyService: DeficiencyService?): Nothing {
        val code = when (e){
            is UnsupportedDrmException -> SourceErrorCode.DrmUnsupported
            else -> PlayerErrorCode.General
        }

        val message = deficiencyService?.buildMessage(
            code,
            e.toString()
        ) ?: ""

        // The cast holds because the when above yields only DrmUnsupported or
        // PlayerErrorCode.General, so every non-source code is General.
        throw when (code) {
            is SourceErrorCode -> DeficiencyException.SourceErrorException(SourceEvent.Error(code, message, e))
            else -> DeficiencyException.PlayerErrorException(PlayerEvent.Error(code as PlayerErrorCode, message, e))
        }
    }

    fun throwError(e: Exception, deficiencyService: DeficiencyService?): Nothing = buildAndThrowError(e, deficiencyService)

    private fun releasePlayerInstance(playerEngine: PlayerEngine) {
        playerEngine.release()
    }

    val logger5 = logger
}
