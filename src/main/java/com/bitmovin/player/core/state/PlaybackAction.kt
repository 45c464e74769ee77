/*
 * Actions that dispatch passes to the SourceSelectionStore registered under a null id, carrying
 * source ids, a playback state or a playhead command.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayerCommand

internal sealed class PlaybackAction : StoreAction() {
    data class AddSourceId(val sourceId: String) : PlaybackAction()
    data class RemoveSourceId(val sourceId: String) : PlaybackAction()
    data class SetActiveSourceId(val sourceId: String) : PlaybackAction()
    object ResetSource : PlaybackAction()

    data class UpdatePlayback(val playback: PlaybackState) : PlaybackAction()

    data class SetPlayheadMode(val playheadMode: PlayerCommand) : PlaybackAction()
}
