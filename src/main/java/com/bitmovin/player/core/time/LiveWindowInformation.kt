/*
 * Adds an optional default position to the shared window fields, so two live windows are equal
 * only when their base fields and that position all match.
 */
package com.bitmovin.player.core.time

/**
 * Time range of an active live session.
 *
 * @see [WindowInformation]
 */
internal class LiveWindowInformation internal constructor(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
    val defaultPositionInWindow: Long?,
) : WindowInformation(
    windowStartTime,
    sessionStartTime,
    localSessionStartTime,
    areStartTimesSynthesized,
    duration,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveWindowInformation) return false
        // The base check covers the five shared fields; the subclass check above keeps a static
        // window from ever equalling a live one.
        if (!super.equals(other)) return false

        if (defaultPositionInWindow != other.defaultPositionInWindow) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null position hashes as 0, which keeps hashCode consistent with equals.
        result = 31 * result + (defaultPositionInWindow?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LiveWindowInformation(windowStartTime=$windowStartTime, sessionStartTime=$sessionStartTime, localSessionStartTime=$localSessionStartTime, areStartTimesSynthesized=$areStartTimesSynthesized, duration=$duration" +
            ", defaultPositionInWindow=$defaultPositionInWindow" +
            ")"
    }
}
