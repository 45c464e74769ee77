package com.bitmovin.player.api.source

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class SourceNetworkConfig(
    // Not written to the parcel; a restored config uses the default engine.
    @IgnoredOnParcel
    val engine: NetworkEngine = NetworkEngine.HttpURLConnection(),
) : Parcelable {

    class Builder {
        /**
         * Same default as the constructor, so `build()` without `setEngine` equals
         * `SourceNetworkConfig()`.
         */
        private var engine: NetworkEngine = NetworkEngine.HttpURLConnection()

        fun setEngine(engine: NetworkEngine) = apply { this.engine = engine }

        fun build(): SourceNetworkConfig = SourceNetworkConfig(
            engine = this.engine,
        )
    }
}
