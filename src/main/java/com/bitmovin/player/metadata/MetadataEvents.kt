/*
 * Turns an a_2 and its time in seconds into the player's Metadata plus a type tag, then into a
 * player event or a source event carrying both.
 */
package com.bitmovin.player.metadata

import a5.i_2
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.util.support.MetadataConverter
import v4.a_2

private fun a_2.toMetadataPair(time: Double): Pair<Metadata, String> {
    // Only e(0) is tested: if it is an i_2 the result is tagged ID3, otherwise EMSG.
    return if (e(0) is i_2) {
        MetadataConverter.createId3Metadata(this, time) to "ID3"
    } else {
        MetadataConverter.createEventMetadata(this, time) to "EMSG"
    }
}

internal fun a_2.toPlayerEvent(time: Double): PlayerEvent.Metadata {
    val (metadata, type) = toMetadataPair(time)

    return PlayerEvent.Metadata(metadata, type)
}

internal fun a_2.toSourceEvent(time: Double): SourceEvent.MetadataParsed {
    val (metadata, type) = toMetadataPair(time)

    return SourceEvent.MetadataParsed(metadata, type)
}
