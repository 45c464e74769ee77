package com.bitmovin.player.core.time

import com.bitmovin.player.casting.PlayerState

/**
 * @return true if between the two states the time or duration has changed, or if there is no previous state.
 */
internal fun PlayerState.hasChanged(previous: PlayerState?): Boolean {
    return hasTimeOrDurationChanged(previous)
}

private fun PlayerState.hasTimeOrDurationChanged(previous: PlayerState?): Boolean {
    // A null previous makes both safe calls null, so any non-null current value counts as a
    // change.
    return previous?.currentTime != currentTime || previous?.duration != duration
}
