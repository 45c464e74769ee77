/*
 * Exposes a duration as a double and extends SourceDisposable.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.core.SourceDisposable;

public interface LiveDurationSource extends SourceDisposable {
    double getDuration();
}
