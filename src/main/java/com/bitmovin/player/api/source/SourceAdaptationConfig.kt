package com.bitmovin.player.api.source

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Configuration of ABR adaptation for a source.
 *
 * @property bandwidthFractionAvailableToUse The fraction of the available bandwidth that the ABR logic of the media
 * source could use when choosing the quality to use.
 */
@Parcelize
data class SourceAdaptationConfig(
    val bandwidthFractionAvailableToUse: Float? = null,
) : Parcelable {

    class Builder {
        /**
         * Seeded from the shared default, so an untouched builder builds a config equal to
         * `SourceAdaptationConfig()`.
         */
        private var bandwidthFractionAvailableToUse =
            default.bandwidthFractionAvailableToUse

        /**
         * Null is accepted, and no range is checked here.
         */
        fun setBandwidthFractionAvailableToUse(bandwidthFractionAvailableToUse: Float?) =
            apply { this.bandwidthFractionAvailableToUse = bandwidthFractionAvailableToUse }

        fun build() = SourceAdaptationConfig(
            bandwidthFractionAvailableToUse,
        )
    }
}
