/*
 * Wires up two alternative ad playback stacks and returns the scheduler for each. The first
 * creates one AdEventSender and shares it between an AdScheduler and an AdPlaybackController. It
 * then attaches that controller both as the scheduler's callback and as a callback on the wrapped
 * player. The second registers a ProgressiveAdController on the player, then passes the controller
 * to a new AdScheduler2.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.PlayerWrapper
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2

internal fun createAdController(
    videoAdPlayer: PlayerWrapper,
    store: PlayerStateStore2,
    eventEmitter: EventEmitter2,
    timeService: LatencyController,
    playbackService: PlaybackEngine,
): AdScheduler {
    // Because this single sender is shared, the scheduler and the playback controller report
    // events through the same object.
    val adEventSender = AdEventSender(eventEmitter, timeService)
    val adScheduler = AdScheduler(
        store,
        eventEmitter,
        timeService,
        playbackService,
        adEventSender,
    )
    val playbackController = AdPlaybackController(adScheduler, videoAdPlayer, adEventSender)
    adScheduler.setCallback(playbackController)
    videoAdPlayer.addVideoAdPlayerCallback(playbackController)
    return adScheduler
}

internal fun createAdPlayer(
    videoAdPlayer: PlayerWrapper,
    store: PlayerStateStore2,
    eventEmitter: EventEmitter2,
    timeService: LatencyController,
    playbackService: PlaybackEngine,
    mainHandler: Handler,
): AdScheduler2 {
    val adController = ProgressiveAdController(videoAdPlayer, eventEmitter, timeService)
    videoAdPlayer.addVideoAdPlayerCallback(adController)
    return AdScheduler2(
        videoAdPlayer,
        mainHandler,
        store,
        timeService,
        playbackService,
        adController,
        eventEmitter,
    )
}
