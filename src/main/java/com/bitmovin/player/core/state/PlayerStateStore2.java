/*
 * Extends StateManager with getters for PlaybackSessionStore and SourceSelectionStore.
 */
package com.bitmovin.player.core.state;

public interface PlayerStateStore2 extends StateManager {
    PlaybackSessionStore getSession();

    SourceSelectionStore getConnection();
}
