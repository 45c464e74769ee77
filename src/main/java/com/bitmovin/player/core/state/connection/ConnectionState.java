package com.bitmovin.player.core.state.connection;

/**
 * Enum of possible connection states.
 */
public enum ConnectionState {
    /**
     * Declaration order fixes ordinal(); reordering changes any ordinal-based comparison.
     */
    Disconnected,
    Disconnecting,
    Connecting,
    Connected
}
