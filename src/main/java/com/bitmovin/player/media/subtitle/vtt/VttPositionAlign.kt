package com.bitmovin.player.media.subtitle.vtt

import com.google.gson.annotations.SerializedName

/**
 * Serialized under the WebVTT cue setting keyword.
 */
enum class VttPositionAlign {
    @SerializedName("line-left") LineLeft,
    @SerializedName("center") Center,
    @SerializedName("line-right") LineRight,
    @SerializedName("auto") Auto,
}
