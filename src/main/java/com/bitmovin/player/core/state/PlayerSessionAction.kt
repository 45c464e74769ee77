/*
 * Defines the session actions that PlaybackSessionStore reduces. StartPlaybackSession and Reset
 * override children with PlaybackAction lists that return playback to Initial with a Live playhead
 * mode. Reset also adds ResetSource.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.core.state.connection.ConnectionState
import com.bitmovin.player.core.state.connection.PlaybackSession
import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayerCommand

internal sealed class PlayerSessionAction : StoreAction() {
    data class StartPlaybackSession(
        val playbackSession: PlaybackSession,
    ) : PlayerSessionAction() {
        override val children: List<PlaybackAction> =
            listOf(
                PlaybackAction.UpdatePlayback(PlaybackState.Initial),
                PlaybackAction.SetPlayheadMode(PlayerCommand.Live),
            )
    }

    data class SetAppInBackground(
        val isAppInBackground: Boolean,
    ) : PlayerSessionAction()

    object SetDestroyed : PlayerSessionAction()

    /**
     * Reset itself only clears the session in PlaybackSessionStore. The active source is cleared
     * through the ResetSource child, which SourceSelectionStore handles.
     */
    object Reset : PlayerSessionAction() {
        override val children: List<PlaybackAction> =
            listOf(
                PlaybackAction.UpdatePlayback(PlaybackState.Initial),
                PlaybackAction.SetPlayheadMode(PlayerCommand.Live),
                PlaybackAction.ResetSource,
            )
    }

    data class SetRemoteConnection(
        val remoteConnection: ConnectionState,
    ) : PlayerSessionAction()
}
