/*
 * Gives the LatencyController a reference to the PlaybackController, then returns that same
 * controller as the PlaybackEngine. The reference is set before the engine is returned.
 */
package com.bitmovin.player.di.modules

import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.time.LatencyController

internal abstract class PlaybackServiceModule {
    companion object Factory {
        fun attachTimeService(
            playbackService: PlaybackController,
            timeService: LatencyController,
        ): PlaybackEngine {
            timeService.setPlaybackController(playbackService)
            return playbackService
        }
    }
}
