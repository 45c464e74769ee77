/*
 * Contract for a source-disposing listener that receives the InternalSource to use as its player
 * handle.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.core.InternalSource;
import com.bitmovin.player.core.SourceDisposable;

public interface CastSessionListener extends SourceDisposable {
    void setPlayerHandle(InternalSource source);
}
