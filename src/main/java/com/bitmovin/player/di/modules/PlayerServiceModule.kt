/*
 * Sets the LatencyController's playbackController property to the given CastPlayer, then returns
 * that player as the PlaybackEngine. The property is set before the player is returned.
 */
package com.bitmovin.player.di.modules

import com.bitmovin.player.core.CastPlayer
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.time.LatencyController

internal abstract class PlayerServiceModule {
    companion object Factory {
        fun attachTimeService(
            playbackService: CastPlayer,
            timeService: LatencyController,
        ): PlaybackEngine {
            timeService.playbackController = playbackService
            return playbackService
        }
    }
}
