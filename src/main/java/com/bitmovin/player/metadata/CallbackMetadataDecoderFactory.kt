package com.bitmovin.player.metadata

import com.google.android.exoplayer2.Format
import v4.a_2
import v4.c_2
import v4.d_2

internal class CallbackMetadataDecoderFactory(
    private val metadataDecoderFactory: d_2,
    private val metadataListener: ((a_2, Double) -> Unit)?,
) : d_2 {

    override fun supportsFormat(format: Format): Boolean {
        return metadataDecoderFactory.supportsFormat(format)
    }

    /**
     * Every decoder this factory creates shares the single listener given to the constructor.
     */
    override fun createDecoder(format: Format): c_2 {
        return CallbackMetadataDecoder(
            metadataDecoderFactory.createDecoder(format),
            metadataListener,
        )
    }
}
