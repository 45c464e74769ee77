/*
 * Decorates a MetadataDecoder so that metadata the wrapped decoder returns is also reported to an
 * optional listener, with the buffer time in seconds.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.util.support.PlayerUtils
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.MetadataInputBuffer

internal class CallbackMetadataDecoder(
    private val metadataDecoder: MetadataDecoder,
    var metadataListener: ((Metadata, Double) -> Unit)?
) : MetadataDecoder {

    override fun decode(inputBuffer: MetadataInputBuffer): Metadata? {
        // A null decode result skips the listener. The listener is read on each call, so
        // reassigning it takes effect from the next buffer.
        return metadataDecoder.decode(inputBuffer)?.also { metadata ->
            metadataListener?.invoke(metadata, PlayerUtils.microsToSeconds(inputBuffer.timeUs))
        }
    }
}
