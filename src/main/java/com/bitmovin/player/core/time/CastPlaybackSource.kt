/*
 * Caches the latest PlayerState pushed through the cast listener and answers time queries from it,
 * falling back to defaults such as 0.0 or -1.0 when none has arrived or after dispose clears it.
 * The subscription is made at construction and undone in dispose. setPlaybackController must run
 * before getDuration, which reads the live flag from the engine. Latency controls do nothing here.
 */
package com.bitmovin.player.core.time

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.casting.CastEventListener
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.event.EventEmitter
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.core.PlaylistState

/*
 * Provides time information while casting, based on the player state reported by the remote receiver.
 */
internal class CastPlaybackSource(
    private val castMessagingService: CastEventListener,
    private val eventEmitter: EventEmitter,
    private val configService: PlaylistState,
) : LatencyController {
    /**
     * Null until the first PlayerState event and again after dispose; every time getter checks it.
     */
    private var playerState: PlayerState? = null
    /**
     * Set only by setPlaybackController; getDuration throws UninitializedPropertyAccessException
     * if called before it.
     */
    private lateinit var playbackService: PlaybackEngine

    init {
        castMessagingService.subscribe(PrivateCastEvent.PlayerState::class, ::handlePlayerState)
    }

    override fun dispose() {
        playerState = null
        castMessagingService.unsubscribe(::handlePlayerState)
    }

    override fun getCurrentTime(): fSec {
        return playerState?.currentTime ?: 0.0
    }

    override fun getDuration(): fSec {
        return if (playbackService.isLive) Double.POSITIVE_INFINITY
        else playerState?.duration ?: -1.0
    }

    /**
     * Gives the reported maxTimeShift only when time shift is enabled and it is at most
     * configService.currentTime; e.g. -30.0 against 0.0 gives -30.0, while 5.0 gives 0.0.
     */
    override fun getMaxTimeShift(): fSec {
        return if (playerState != null &&
            configService.config.playbackConfig.isTimeShiftEnabled &&
            playerState!!.maxTimeShift <= configService.currentTime
        ) {
            playerState!!.maxTimeShift
        } else {
            0.0
        }
    }

    override fun getTimeShift(): fSec {
        return playerState?.timeShift ?: 0.0
    }

    override fun setPlaybackController(playbackService: PlaybackEngine) {
        this.playbackService = playbackService
    }

    private fun handlePlayerState(event: PrivateCastEvent.PlayerState) {
        // Computed before overwriting playerState, since hasChanged needs the previous value,
        // which is null on the first event.
        val timeChanged = hasChanged(event.playerState, playerState)
        playerState = event.playerState

        if (timeChanged) {
            eventEmitter.emit(PlayerEvent.CastTimeUpdated())
        }
    }

    // Latency-related features are no-ops while casting.
    override fun setTargetLatency(targetLatency: fSec) {}

    override fun getLiveEdgeOffset(): fSec = 0.0

    override fun getTargetLatency(): fSec = -1.0

    override fun getLatency(): fSec = 0.0

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? = null

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig) {}

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? = null

    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig) {}
}
