/*
 * Player commands: seek between source-bound positions, time shift between two values, or go live.
 */
package com.bitmovin.player.core.state.playback

internal sealed class PlayerCommand {
    data class Seek(val from: PlayheadPosition, val to: PlayheadPosition) : PlayerCommand()
    data class TimeShift(val from: fSec, val to: fSec) : PlayerCommand()
    object Live : PlayerCommand()
}
