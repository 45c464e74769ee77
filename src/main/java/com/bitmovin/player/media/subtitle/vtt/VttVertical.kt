package com.bitmovin.player.media.subtitle.vtt

import com.google.gson.annotations.SerializedName

/**
 * Serialized under the WebVTT cue setting keyword.
 */
enum class VttVertical {
    @SerializedName("lr") LeftToRight,
    @SerializedName("rl") RightToLeft,
    @SerializedName("") Unset,
}
