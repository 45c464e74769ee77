/*
 * Contract for tracking casting playback: register a no-argument listener, look up tracks by index
 * or sources by position, query whether casting is active, and destroy.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.core.InternalSource;

public interface CastPlaybackController {
    void addListener(kotlin.jvm.functions.Function0<kotlin.Unit> listener);

    InternalSource getTrackAt(int index);

    Integer getSourceIndex(Source source);

    boolean isCasting();

    void destroy();
}
