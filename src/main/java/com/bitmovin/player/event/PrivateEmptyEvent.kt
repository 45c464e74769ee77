package com.bitmovin.player.event

/**
 * Private event that carries no data.
 */
internal sealed class PrivateEmptyEvent : PrivateEvent() {
    /**
     * Single shared instance, so all uses share one timestamp.
     */
    object Empty : PrivateEmptyEvent()
}
