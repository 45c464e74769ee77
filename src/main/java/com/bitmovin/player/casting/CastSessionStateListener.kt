/*
 * Turns Cast framework session callbacks into player connection states and player events. Starting
 * and ending dispatch Connecting and Disconnecting, and ended dispatches Disconnected and emits
 * CastStopped. A started session is handed to connectCastSession together with the emitter, the
 * messaging service and the state store. Each callback dispatches the state before it emits its
 * event.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.core.connectCastSession
import com.bitmovin.player.core.state.PlayerSessionAction
import com.bitmovin.player.core.state.PlayerStateStore2
import com.bitmovin.player.core.state.connection.ConnectionState
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.PrivateEmptyEvent
import com.google.android.gms.cast.framework.CastSession

internal class CastSessionStateListener(
    private val stateStore: PlayerStateStore2,
    private val eventEmitter: EventEmitter2,
    private val castMessagingService: CastEventListener,
) : BaseCastSessionListener() {

    override fun onSessionEnding(castSession: CastSession?) {
        stateStore.dispatch(PlayerSessionAction.SetRemoteConnection(ConnectionState.Disconnecting))

        eventEmitter.emit(PrivateEmptyEvent.Empty)
    }

    override fun onSessionStarting(castSession: CastSession?) {
        stateStore.dispatch(PlayerSessionAction.SetRemoteConnection(ConnectionState.Connecting))

        eventEmitter.emit(
            PlayerEvent.CastWaitingForDevice(
                CastPayload(0.0, castSession?.castDevice?.friendlyName),
            ),
        )
    }

    /**
     * The error code is not used, so every end produces the same state and event.
     */
    override fun onSessionEnded(castSession: CastSession?, error: Int) {
        stateStore.dispatch(PlayerSessionAction.SetRemoteConnection(ConnectionState.Disconnected))

        eventEmitter.emit(PlayerEvent.CastStopped())
    }

    override fun onSessionStarted(castSession: CastSession?, sessionId: String?) {
        // With a null session nothing happens here, and no connection state is dispatched.
        castSession?.connectCastSession(
            eventEmitter,
            castMessagingService,
            stateStore,
        )
    }
}
