package com.bitmovin.player.dash;

import com.google.android.exoplayer2.source.dash.manifest.n_2;

import java.util.ArrayList;
import java.util.List;

public final class UtcTimingElementInjector {

    /**
     * Injects a new {@link n_2} into a {@link com.google.android.exoplayer2.source.dash.manifest.b_2}.
     *
     * @param manifest  The manifest to inject into.
     * @param timingElement  The utcTiming to inject.
     * @return A manifest including the given UtcTiming element.
     */
    public static com.google.android.exoplayer2.source.dash.manifest.b_2 inject(com.google.android.exoplayer2.source.dash.manifest.b_2 manifest, n_2 timingElement) {
        // Copies periods by index in their original order. A manifest with zero periods yields an
        // empty list.
        List<com.google.android.exoplayer2.source.dash.manifest.f_2> periods = new ArrayList<>();
        for (int i = 0; i < manifest.e(); i++) {
            periods.add(manifest.d(i));
        }
        // Every field is taken from the source manifest except the slot filled by timingElement.
        // manifest.i is not carried over, so any existing UtcTiming value is replaced.
        return new com.google.android.exoplayer2.source.dash.manifest.b_2(manifest.a, manifest.b, manifest.c, manifest.d, manifest.e, manifest.f, manifest.g, manifest.h, manifest.l, timingElement, manifest.j, manifest.k, periods);
    }

}
