package com.bitmovin.player.api.advertising.interstitials

import android.os.Parcel
import android.os.Parcelable

import com.bitmovin.player.api.advertising.interstitials.tracking.macro.InterstitialMacroValueProvider

/**
 * Advertising Interstitial configuration
 *
 * @param customAttributesMapping A handler that allows users to map custom data for ad events.
 * @param macroValueProvider A provider for macro values.
 */
data class InterstitialsConfig(
    val customAttributesMapping: CustomAttributesMappingHandler? = null,
    val macroValueProvider: InterstitialMacroValueProvider? = null,
) : Parcelable {

    /**
     * Starts from DEFAULT, so fields left unset stay null.
     */
    class Builder {
        private var customAttributesMapping: CustomAttributesMappingHandler? = DEFAULT.customAttributesMapping
        private var macroValueProvider: InterstitialMacroValueProvider? = DEFAULT.macroValueProvider

        /**
         * Sets a custom attributes mapping handler.
         */
        fun setCustomAttributesMapping(customDataMapping: CustomAttributesMappingHandler) =
            apply { customAttributesMapping = customDataMapping }

        /**
         * Sets a macro value provider.
         */
        fun setMacroValueProvider(macroValueProvider: InterstitialMacroValueProvider) =
            apply { this.macroValueProvider = macroValueProvider }

        /**
         * Builds the InterstitialsConfig instance.
         */
        fun build() = InterstitialsConfig(
            customAttributesMapping = customAttributesMapping,
            macroValueProvider = macroValueProvider,
        )
    }

    override fun describeContents(): Int = 0
    /**
     * Neither handler is written, so after a parcel round trip both fields are null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Exactly one int is written, and createFromParcel reads exactly one back.
        dest.writeInt(1) // Setting to 1 since there is no actual data to write.
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterstitialsConfig> = object : Parcelable.Creator<InterstitialsConfig> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Consumes the placeholder int so the parcel position stays aligned with what
                // writeToParcel wrote.
                readInt()
                // Returning default config since not actually saving any data.
                InterstitialsConfig()
            }
            override fun newArray(size: Int): Array<InterstitialsConfig?> = arrayOfNulls(size)
        }
    }
}
