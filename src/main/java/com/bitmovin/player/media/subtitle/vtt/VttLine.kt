/*
 * WebVTT cue line setting, held as an explicit number or Auto.
 */
package com.bitmovin.player.media.subtitle.vtt

sealed class VttLine {
    data class LineValue(val number: Float) : VttLine()

    object Auto : VttLine()
}
