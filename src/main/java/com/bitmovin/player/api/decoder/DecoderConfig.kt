/*
 * Carries an optional decoder priority provider for playback, built directly or through a Builder
 * seeded from the player's default decoder config. Parceling hands the provider to
 * DecoderPriorityProviderParceler in both directions, so writing and reading must stay in step.
 */
package com.bitmovin.player.api.decoder

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.core.parcel.DecoderPriorityProviderParceler

data class DecoderConfig(
    val decoderPriorityProvider: DecoderPriorityProvider? = null
) : Parcelable {

    class Builder {
        /**
         * Seeded from the DEFAULT getter each time a Builder is made. The setter only accepts a
         * non-null provider, so a Builder can't clear it back to null.
         */
        private var decoderPriorityProvider: DecoderPriorityProvider? = DEFAULT.decoderPriorityProvider

        fun setDecoderPriorityProvider(decoderPriorityProvider: DecoderPriorityProvider): Builder = apply {
            this.decoderPriorityProvider = decoderPriorityProvider
        }

        fun build() = DecoderConfig(
            decoderPriorityProvider = decoderPriorityProvider
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written. createFromParcel reads it back with the same parceler,
        // so any added field must be written and read in the same order.
        DecoderPriorityProviderParceler.instance.write(decoderPriorityProvider, dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DecoderConfig> {
        override fun createFromParcel(parcel: Parcel) = DecoderConfig(
            decoderPriorityProvider = DecoderPriorityProviderParceler.instance.create(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<DecoderConfig>(size)
    }
}
