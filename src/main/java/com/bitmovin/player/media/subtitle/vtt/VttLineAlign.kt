package com.bitmovin.player.media.subtitle.vtt

import com.google.gson.annotations.SerializedName

/**
 * Serialized under the WebVTT cue setting keyword.
 */
enum class VttLineAlign {
    @SerializedName("start") Start,
    @SerializedName("center") Center,
    @SerializedName("end") End,
}
