package com.bitmovin.player.event

/**
 * Base class for events used only within the player, stamped with their creation time.
 */
internal sealed class PrivateEvent {
    /**
     * Wall-clock milliseconds at construction; var, so it can be overwritten later.
     */
    var timestamp = System.currentTimeMillis()
}
