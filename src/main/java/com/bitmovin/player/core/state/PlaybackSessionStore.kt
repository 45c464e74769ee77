/*
 * Holds session-level player state as readable values and updates them by reducing
 * PlayerSessionAction instances, one branch per action type. Each branch turns its value into a
 * mutable form with asMutable and writes the action's payload. Reset only clears the session here,
 * leaving the connection, background and destroyed values as they were.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.core.state.MutableValueKt.asMutable

import com.bitmovin.player.core.state.connection.ConnectionState
import com.bitmovin.player.core.state.connection.PlaybackSession

internal class PlaybackSessionStore(
    val playbackSession: ReadableValue<PlaybackSession?> = ObservableValue(null),
    val remoteConnection: ReadableValue<ConnectionState> = ObservableValue(ConnectionState.Disconnected),
    val isAppInBackground: ReadableValue<Boolean> = ObservableValue(false),
    val isDestroyed: ReadableValue<Boolean> = ObservableValue(false),
) : State<PlayerSessionAction>() {
    override fun reduce(action: PlayerSessionAction) {
        when (action) {
            is PlayerSessionAction.StartPlaybackSession -> {
                asMutable(playbackSession).setValue(action.playbackSession)
            }

            is PlayerSessionAction.SetAppInBackground -> {
                asMutable(isAppInBackground).setValue(action.isAppInBackground)
            }

            is PlayerSessionAction.SetRemoteConnection -> {
                asMutable(remoteConnection).setValue(action.remoteConnection)
            }

            PlayerSessionAction.SetDestroyed -> {
                // SetDestroyed carries no payload, so this flag can only become true, and no
                // action in this reducer sets it back to false.
                asMutable(isDestroyed).setValue(true)
            }

            PlayerSessionAction.Reset -> {
                asMutable(playbackSession).setValue(null)
            }
        }
    }
}
