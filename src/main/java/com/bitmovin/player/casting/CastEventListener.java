/*
 * Contract for an emitter of PrivateCastEvent that also takes part in source disposal, adding
 * calls to update a source's time and to send a named remote call.
 */
package com.bitmovin.player.casting;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.core.SourceDisposable;
import com.bitmovin.player.event.PrivateCastEvent;
import com.bitmovin.player.event.PrivateEventEmitter;

public interface CastEventListener extends PrivateEventEmitter<PrivateCastEvent>, SourceDisposable {
    void updateSourceTime(Source source, double d);

    void sendRemoteCall(String methodName, Object... args);
}
