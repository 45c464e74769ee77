/*
 * Mirrors CallbackMetadataDecoder at factory level. Format support is delegated unchanged, and
 * each decoder the wrapped factory creates is wrapped so its output reaches one shared listener.
 */
package com.bitmovin.player.metadata

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory

internal class CallbackMetadataDecoderFactory(
    private val metadataDecoderFactory: MetadataDecoderFactory,
    private val metadataListener: ((Metadata, Double) -> Unit)?,
) : MetadataDecoderFactory {

    override fun supportsFormat(format: Format): Boolean {
        return metadataDecoderFactory.supportsFormat(format)
    }

    override fun createDecoder(format: Format): MetadataDecoder {
        // Every created decoder gets the listener given at construction; with a null listener the
        // wrapper only delegates.
        return CallbackMetadataDecoder(
            metadataDecoderFactory.createDecoder(format),
            metadataListener,
        )
    }
}
