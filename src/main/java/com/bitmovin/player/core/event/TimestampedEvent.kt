/*
 * Sealed base for events; each instance records wall-clock milliseconds when constructed, and the
 * value stays writable.
 */
package com.bitmovin.player.core.event

internal sealed class TimestampedEvent {
    var timestamp = System.currentTimeMillis()
}
