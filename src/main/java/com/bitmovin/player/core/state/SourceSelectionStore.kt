/*
 * Tracks the registered source IDs, the active one, the playback state and the playhead mode, and
 * reduces PlaybackAction into them. Writes go through asStore, so each value must be mutable at
 * runtime.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.core.state.playback.PlaybackState
import com.bitmovin.player.core.state.playback.PlayerCommand

internal class SourceSelectionStore(
    val sourceIds: ReadableValue<List<SourceId>> = ObservableValue(emptyList()),
    val activeSourceId: ReadableValue<SourceId?> = ObservableValue(null),
    val playback: ReadableValue<PlaybackState> = ObservableValue(PlaybackState.Initial),
    private val playheadMode: ReadableValue<PlayerCommand> = ObservableValue(PlayerCommand.Live),
) : State<PlaybackAction>() {
    override fun reduce(action: PlaybackAction) {
        // Adding builds a new list and keeps duplicates, so adding id A twice gives [A, A]. The
        // minus operator removes only the first match, so one RemoveSourceId then leaves [A].
        when (action) {
            is PlaybackAction.AddSourceId ->
                sourceIds
                    .asStore()
                    .setValue(sourceIds.value + action.sourceId)

            is PlaybackAction.RemoveSourceId ->
                sourceIds
                    .asStore()
                    .setValue(sourceIds.value - action.sourceId)

            is PlaybackAction.SetActiveSourceId -> {
                // An ID must be registered through AddSourceId before it can become active.
                // Otherwise the reducer throws, and the active ID keeps its previous value.
                if (!sourceIds.value.contains(action.sourceId)) {
                    throw IllegalArgumentException("Active source ID is not part of registered sources")
                }
                activeSourceId.asStore().setValue(action.sourceId)
            }

            PlaybackAction.ResetSource ->
                activeSourceId.asStore().setValue(null)

            is PlaybackAction.UpdatePlayback ->
                if (playback.value.canTransition(action.playback)) {
                    // Disallowed transitions are dropped silently. For example,
                    // UpdatePlayback(Playing) while Paused leaves the state Paused, because
                    // Playing may only follow Play or Stalled.
                    playback.asStore().setValue(action.playback)
                }

            is PlaybackAction.SetPlayheadMode ->
                playheadMode.asStore().setValue(action.playheadMode)
        }
    }
}
