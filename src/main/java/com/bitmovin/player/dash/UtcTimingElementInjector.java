package com.bitmovin.player.dash;

import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.google.android.exoplayer2.source.dash.manifest.UtcTimingElement;

import java.util.ArrayList;
import java.util.List;

public final class UtcTimingElementInjector {

    /**
     * Injects a new {@link UtcTimingElement} into a {@link com.google.android.exoplayer2.source.dash.manifest.DashManifest}.
     *
     * @param manifest  The manifest to inject into.
     * @param timingElement  The utcTiming to inject.
     * @return A manifest including the given UtcTiming element.
     */
    public static DashManifest inject(DashManifest manifest, UtcTimingElement timingElement) {
        // Copies periods by index in their original order. A manifest with zero periods yields an
        // empty list.
        List<Period> periods = new ArrayList<>();
        for (int i = 0; i < manifest.getPeriodCount(); i++) {
            periods.add(manifest.getPeriod(i));
        }
        // Every field is taken from the source manifest except the slot filled by timingElement.
        // manifest.utcTiming is not carried over, so any existing UtcTiming value is replaced.
        return new DashManifest(manifest.availabilityStartTimeMs, manifest.durationMs, manifest.minBufferTimeMs, manifest.dynamic, manifest.minUpdatePeriodMs, manifest.timeShiftBufferDepthMs, manifest.suggestedPresentationDelayMs, manifest.publishTimeMs, manifest.programInformation, timingElement, manifest.serviceDescription, manifest.location, periods);
    }

}
