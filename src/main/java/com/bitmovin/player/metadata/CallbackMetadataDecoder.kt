package com.bitmovin.player.metadata

import com.bitmovin.player.util.support.PlayerUtils
import v4.a_2
import v4.c_2
import v4.e_2

internal class CallbackMetadataDecoder(
    private val metadataDecoder: c_2,
    var metadataListener: ((a_2, Double) -> Unit)?
) : c_2 {

    /**
     * The listener runs only when the wrapped decoder returns non-null, and it is read on every
     * call, so reassigning or clearing it takes effect from the next buffer.
     */
    override fun decode(inputBuffer: e_2): a_2? {
        return metadataDecoder.decode(inputBuffer)?.also { metadata ->
            metadataListener?.invoke(metadata, PlayerUtils.microsToSeconds(inputBuffer.j))
        }
    }
}
