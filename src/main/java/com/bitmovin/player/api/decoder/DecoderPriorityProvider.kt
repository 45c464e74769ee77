package com.bitmovin.player.api.decoder

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.media.MediaType

fun interface DecoderPriorityProvider {
    /**
     * Gets the usage context and the preferred decoders, and returns the decoder list to use in
     * their place.
     */
    fun overrideDecodersPriority(
        context: DecoderContext,
        preferredDecoders: List<MediaCodecInfo>
    ): List<MediaCodecInfo>

    /**
     * Parcelable representation of DecoderPriorityProvider callback context
     *
     * @param mediaType The [MediaType] that this decoder will be used for
     * @param isAd [Boolean] representing whether or not this decoder is for ad playback
     */
    data class DecoderContext(
        val mediaType: MediaType,
        val isAd: Boolean
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The enum is stored by its name, so renaming a MediaType constant breaks valueOf on
            // read. An unknown name throws.
            dest.writeString(mediaType.name)
            // Written as 1 or 0. Reading treats any nonzero int as true.
            dest.writeInt(if (isAd) { 1 } else { 0 })
        }

        companion object CREATOR : Parcelable.Creator<DecoderContext> {
            override fun createFromParcel(parcel: Parcel): DecoderContext = DecoderContext(
                MediaType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<DecoderContext?> = arrayOfNulls(size)
        }
    }
}
