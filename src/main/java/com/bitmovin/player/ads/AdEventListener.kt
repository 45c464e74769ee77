/*
 * Declares the callbacks for the ad and ad break lifecycle. Each method has an empty default body,
 * so an implementer overrides only the events it needs, and any event it leaves out is silently
 * ignored.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

public interface AdEventListener {
    public fun onAdStarted() {}

    public fun onAdQuartile(quartile: AdQuartile) {}

    public fun onAdSourceLoaded(sourceConfig: SourceConfig) {}

    public fun onAdTimeUpdated(progress: Double) {}

    public fun onAdRangeUpdated(cancelTime: Double, duration: Double) {}

    public fun onAdFinished() {}

    public fun onAdBreakStarted(scheduledTime: Double) {}

    public fun onAdBreakFinished() {}

    public fun onAdBreakTimeUpdated(progress: Double) {}

    public fun onAdError() {}

    public fun onAdClicked() {}
}
