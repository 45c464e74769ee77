/*
 * Marker type that extends SourceDisposable and declares no members of its own.
 */
package com.bitmovin.player.hls.daterange;

import com.bitmovin.player.core.SourceDisposable;

public interface DateRangeComponent extends SourceDisposable {
}
