/*
 * Sends named remote calls to the Cast remote media client: time shifts in live mode, subtitle and
 * audio track selection, playback speed, and seeks within or across playlist sources. Each action
 * is posted to the main handler and looks up the client again through castContext. If that chain
 * yields nothing, or c() is false, the action silently does nothing. Player state is read from
 * cafStateConverter, which also supplies event emission by delegation. After dispose,
 * sendRemoteCall drops every call, but updateSourceTime is not gated.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.core.offsetFromNow
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.event.PrivateEventEmitter
import com.bitmovin.player.util.secondsToTicks
import com.bitmovin.player.util.support.runOnMainThread
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.a_2
import com.google.android.gms.cast.j_2

internal class CastRemotePlayer(
    val castContext: a_2,
    private val mainHandler: Handler,
    val sourceProvider: SourceRegistry,
    val cafStateConverter: CastController,
    val castSourcesMapper: CastPlaybackController,
) : CastEventListener, PrivateEventEmitter<PrivateCastEvent> by cafStateConverter {

    /**
     * Set only by dispose and checked only in sendRemoteCall.
     */
    private var disposed = false

    override fun dispose() {
        cafStateConverter.resetState()
        disposed = true
    }

    private fun timeShift(targetTime: Double) {
        // Quick escape if we're not in live mode
        if (!cafStateConverter.playerState.isLive) return

        // A positive target is converted by offsetFromNow, while zero and negative values pass
        // through unchanged. The seek position is client.e() plus the converted seconds. For
        // example, -30 gives e() plus the ticks for -30 seconds.
        val adjustedTargetTime = if (targetTime > 0.0) targetTime.offsetFromNow() else targetTime

        mainHandler.runOnMainThread {
            val remoteMediaClient = castContext.e().c()?.takeIf { it.c() }?.r() ?: return@runOnMainThread
            val ticks = remoteMediaClient.e() + adjustedTargetTime.secondsToTicks()
            val builder = v5.f_2.a_2()
            builder.d(ticks)
            // This flag is true only when the adjusted target is exactly 0.0.
            builder.c(adjustedTargetTime == 0.0)
            remoteMediaClient.K(builder.a())
        }
    }

    private fun setSubtitle(language: String?) = updateTracks(language) { it.subtitleMediaTracks }

    private fun setAudio(language: String?) = updateTracks(language) { it.audioMediaTracks }

    private fun setPlaybackSpeed(speedMultiplier: Float) {
        mainHandler.runOnMainThread {
            castContext.e().c()?.takeIf { it.c() }?.r()?.M(speedMultiplier)
        }
    }

    override fun updateSourceTime(to: Source, time: Double) {
        // Negative times are clamped before conversion, so -5.0 seeks to tick 0.
        val ticks = time.coerceAtLeast(0.0).secondsToTicks()
        mainHandler.runOnMainThread {
            val remoteMediaClient = castContext.e().c()?.takeIf { it.c() }?.r() ?: return@runOnMainThread
            // The default source is seeked in place. Any other source needs its playlist index,
            // followed by a jump in the queue.
            if (sourceProvider.defaultSource === to) {
                remoteMediaClient.K(
                    v5.f_2.a_2()
                        .d(ticks).a(),
                )
            } else {
                val targetIndex = castSourcesMapper.getSourceIndex(to)
                if (targetIndex == null) {
                    logger.h("Seeking on the remote player is not possible, as the playlist state is inconsistent")
                    return@runOnMainThread
                }
                // The play state is captured before the jump, so the completion callback restores
                // playing or paused rather than whatever state the jump leaves behind.
                val autoPlay = cafStateConverter.playerState.isPlayingOrBuffering
                remoteMediaClient.B(targetIndex, ticks, null)
                    .c {
                        if (autoPlay) {
                            remoteMediaClient.z()
                        } else {
                            remoteMediaClient.x()
                        }
                    }
            }
        }
    }

    /**
     * Names other than the four handled below are ignored. Each handler reads only the first
     * argument.
     */
    override fun sendRemoteCall(name: String?, vararg arguments: Any?) {
        if (disposed) {
            return
        }

        when (name) {
            "setSubtitle" -> setSubtitle(arguments.first() as String?)
            "setAudio" -> setAudio(arguments.first() as String?)
            "timeShift" -> timeShift(arguments.first() as Double)
            "setPlaybackSpeed" -> setPlaybackSpeed(arguments.first() as Float)
        }
    }

    /**
     * Replaces the active tracks of one kind with the track whose id is parsed from language. A
     * null or non-numeric language just clears that kind. For example, with active ids [1, 5],
     * subtitle ids [5, 6] and language "6", the result is [1, 6].
     */
    private fun updateTracks(language: String?, allSelectableTracks: (j_2?) -> List<MediaTrack>) {
        mainHandler.runOnMainThread {
            val remoteMediaClient = castContext.e().c()?.takeIf { it.c() }?.r() ?: return@runOnMainThread
            // Collects the u() id of every track of the requested kind. These ids are removed from
            // the active list so that only one track of this kind remains selected.
            val languageIds = allSelectableTracks(remoteMediaClient.l()).map { it.u() }
            // Keep the active tracks of other kinds and add the newly selected one
            val otherActiveTracks =
                remoteMediaClient.l()?.s()?.filterNot { it in languageIds }?.toMutableList() ?: mutableListOf()

            language?.toLongOrNull()?.let { otherActiveTracks += it }
            remoteMediaClient.L(otherActiveTracks.toLongArray())
        }
    }
}
