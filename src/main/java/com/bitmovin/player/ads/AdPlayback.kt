package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.api.Player
import com.bitmovin.player.core.PlaybackEngine
import com.bitmovin.player.core.time.LatencyController

internal fun AdItemController.getAdTag() = getSourceTag()

/**
 * play and pause are posted to the handler, so they run later on its thread, not inline.
 */
internal fun Player.play(handler: Handler) {
    handler.postPlay(this)
}

private fun Handler.postPause(player: Player) {
    post {
        player.pause()
    }
}

private fun Handler.postPlay(player: Player) {
    post {
        player.play()
    }
}

internal fun Player.pause(handler: Handler) {
    handler.postPause(this)
}

private fun AdItemController.getSourceTag(): String {
    // Assumes sourceIndex is a valid index into sources.
    return adItem.sources[sourceIndex].tag
}

internal fun AdItemController.skipReplacedContent(
    timeService: LatencyController,
    playbackService: PlaybackEngine,
) {
    // Only a positive replaceContentDuration causes a seek; null or zero leaves playback as is.
    adItem?.replaceContentDuration?.takeIf { it > 0 }?.let { duration ->
        if (playbackService.isLive()) {
            // In LIVE case we need to take the time shift into account when resolving the absolute position
            playbackService.seekTo((timeService.timeShift + duration).coerceAtMost(0.0), false)
        } else {
            // A cue at 30 s that replaces 15 s of content gives a target of 45 s.
            val position = resolveCuePointTime(timeService.getDuration()) + duration

            // Only seek ahead if the content time is not already past the replaced content.
            if (position > timeService.currentTime) {
                // This branch runs only when the target lies ahead, so it never seeks backwards.
                playbackService.timeShiftPrecisely(position, false)
            }
        }
    }
}
