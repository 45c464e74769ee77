/*
 * Extension on CastSession that, when its c() check passes, records the remote connection as
 * Connected in the store and then emits CastStarted built from q()?.t().
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.casting.CastEventListener
import com.bitmovin.player.core.state.PlayerSessionAction
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.connection.ConnectionState
import com.bitmovin.player.event.EventEmitter2
import com.google.android.gms.cast.framework.CastSession

internal fun CastSession.connectCastSession(
    eventEmitter: EventEmitter2,
    castMessagingService: CastEventListener,
    store: PlayerStateStore2,
) {
    // A session failing c() changes nothing, and no event is emitted.
    if (!c()) return
    store.dispatch(PlayerSessionAction.SetRemoteConnection(ConnectionState.Connected))
    eventEmitter.dispatchEvent(PlayerEvent.CastStarted(q()?.t()))
}
