/*
 * WebVTT cue position setting, held as an explicit number or Auto.
 */
package com.bitmovin.player.media.subtitle.vtt

sealed class VttPosition {
    data class PositionValue(val number: Float) : VttPosition()

    object Auto : VttPosition()
}
