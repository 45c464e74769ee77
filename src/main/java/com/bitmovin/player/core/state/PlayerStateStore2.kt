package com.bitmovin.player.core.state

/**
 * The player's state store: the playback session (connection, background, destroyed) and the
 * source selection (sources, active source, playback state).
 */
internal interface PlayerStateStore2 : StateManager {
    val session: PlaybackSessionStore
    val connection: SourceSelectionStore
}
