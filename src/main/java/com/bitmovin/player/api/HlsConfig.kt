/*
 * Carries HLS source settings across a Parcel by delegating both directions to the nested
 * interstitials config, so the two sides must stay in step.
 */
package com.bitmovin.player.api

import android.os.Parcel
import android.os.Parcelable
import com.bitmovin.player.api.advertising.interstitials.InterstitialsConfig

/**
 * Contains settings for HLS sources.
 *
 * @property interstitialsConfig Contains specific settings for HLS interstitials.
 */
data class HlsConfig(
    val interstitialsConfig: InterstitialsConfig = InterstitialsConfig()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested fields are written inline without a class marker, so createFromParcel must
        // read exactly these fields, in this order, through InterstitialsConfig.CREATOR.
        interstitialsConfig.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<HlsConfig> {
        override fun createFromParcel(parcel: Parcel): HlsConfig {
            return HlsConfig(
                interstitialsConfig = InterstitialsConfig.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<HlsConfig?> {
            return arrayOfNulls(size)
        }
    }
}
