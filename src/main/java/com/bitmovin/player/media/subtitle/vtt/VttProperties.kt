/*
 * Immutable set of WebVTT cue settings; Gson reads and writes it through VttPropertiesAdapter
 * rather than by field reflection.
 */
package com.bitmovin.player.media.subtitle.vtt

import com.google.gson.annotations.JsonAdapter
import com.bitmovin.player.json.VttPropertiesAdapter

@JsonAdapter(VttPropertiesAdapter::class)
data class VttProperties(
    val vertical: VttVertical,
    val line: VttLine,
    val lineAlign: VttLineAlign,
    val snapToLines: Boolean,
    val size: Float,
    val align: VttAlign,
    val position: VttPosition,
    val positionAlign: VttPositionAlign,
)
