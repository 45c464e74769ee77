/*
 * Turns subtitle Cue objects into WebVTT-style properties and attaches them to the Gson-serialized
 * cue for WebUI. serializeCueForWebUi serializes one cue, adds a timestamp, then nests the VTT
 * properties of a second cue under "vtt". toVttProperties does the mapping with small enum
 * helpers.
 */
package com.bitmovin.player.json

import android.text.Layout
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.media.subtitle.vtt.VttAlign
import com.bitmovin.player.media.subtitle.vtt.VttLine
import com.bitmovin.player.media.subtitle.vtt.VttLineAlign
import com.bitmovin.player.media.subtitle.vtt.VttPosition
import com.bitmovin.player.media.subtitle.vtt.VttPositionAlign
import com.bitmovin.player.media.subtitle.vtt.VttProperties
import com.bitmovin.player.media.subtitle.vtt.VttVertical
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

// Marks a cue dimension that has not been set.
private const val DIMENSION_UNSET = -Float.MAX_VALUE

/**
 * Serializes a [Cue] for WebUI and adds the VTT properties of the original cue.
 *
 * @param cueForWebUi The cue to serialize.
 * @param originalCue The cue whose VTT properties are added.
 * @param timestamp The timestamp added to the serialized cue.
 */
@Suppress("FunctionName")
internal fun JsonSerializationContext.serializeCueForWebUi(
    cueForWebUi: Cue,
    originalCue: Cue,
    timestamp: Long,
): JsonObject {
    // asJsonObject throws if the serialized cue is not a JSON object, because the extra properties
    // must be added to an object.
    return serialize(cueForWebUi).asJsonObject.apply {
        addProperty("timestamp", timestamp)
        add("vtt", serialize(originalCue.toVttProperties()))
    }
}

/**
 * Converts a [Cue] to [VttProperties].
 */
internal fun Cue.toVttProperties(): VttProperties {
    // An unset line gives Auto. A LineTypeNumber line is kept as a line number, and any other line
    // type is treated as a fraction scaled to percent, so 0.9 becomes 90.
    val line = when {
        line == DIMENSION_UNSET -> VttLine.Auto
        lineType == Cue.LineType.LineTypeNumber -> VttLine.LineValue(line)
        else -> VttLine.LineValue(line * 100)
    }
    // Only fractional lines take the anchor as line alignment; number lines and all other types
    // use Start.
    val lineAlign = when {
        lineType == Cue.LineType.LineTypeFraction -> toVttLineAlign(lineAnchor)
        else -> VttLineAlign.Start
    }
    // A fractional position such as 0.5 becomes 50 percent; an unset position gives Auto.
    val position = when {
        fractionalPosition != DIMENSION_UNSET -> VttPosition.PositionValue(fractionalPosition * 100)
        else -> VttPosition.Auto
    }

    // snapToLines is true only for number lines. An unset size defaults to 100, otherwise a size
    // of 0.8 becomes 80.
    return VttProperties(
        vertical = toVttVertical(verticalType),
        line = line,
        lineAlign = lineAlign,
        snapToLines = lineType == Cue.LineType.LineTypeNumber,
        size = if (size != DIMENSION_UNSET) (size * 100) else 100f,
        align = toVttAlign(textAlignment),
        position = position,
        positionAlign = toVttPositionAlign(positionAnchor),
    )
}

/**
 * A null or unmatched anchor falls back to Auto.
 */
private fun toVttPositionAlign(type: Cue.AnchorType?) = when (type) {
    Cue.AnchorType.AnchorTypeMiddle -> VttPositionAlign.Center
    Cue.AnchorType.AnchorTypeEnd -> VttPositionAlign.LineRight
    Cue.AnchorType.AnchorTypeStart -> VttPositionAlign.LineLeft
    else -> VttPositionAlign.Auto
}

@Suppress("WeakerAccess")
private fun toVttLineAlign(type: Cue.AnchorType?) = when (type) {
    Cue.AnchorType.AnchorTypeMiddle -> VttLineAlign.Center
    Cue.AnchorType.AnchorTypeEnd -> VttLineAlign.End
    else -> VttLineAlign.Start
}

@Suppress("WeakerAccess")
private fun toVttVertical(type: Cue.VerticalType?) = when (type) {
    Cue.VerticalType.VerticalTypeLeftToRight -> VttVertical.LeftToRight
    Cue.VerticalType.VerticalTypeRightToLeft -> VttVertical.RightToLeft
    else -> VttVertical.Unset
}

@Suppress("WeakerAccess")
private fun toVttAlign(alignment: Layout.Alignment?) = when (alignment) {
    Layout.Alignment.ALIGN_NORMAL -> VttAlign.Start
    Layout.Alignment.ALIGN_OPPOSITE -> VttAlign.End
    else -> VttAlign.Center
}
