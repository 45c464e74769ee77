/*
 * Holds a window's start, session and duration values as a value type: equality, hashing and the
 * string form all cover the same five fields. The class is sealed, and the copy helpers handle
 * exactly its live and static subclasses.
 */
package com.bitmovin.player.core.time

/**
 * Time range of an active session.
 */
internal sealed class WindowInformation(
    val windowStartTime: Long,
    val sessionStartTime: Long,
    val localSessionStartTime: Long,
    val areStartTimesSynthesized: Boolean,
    val duration: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowInformation) return false

        // Fields are compared one by one, and the first mismatch returns false.
        if (windowStartTime != other.windowStartTime) return false
        if (sessionStartTime != other.sessionStartTime) return false
        if (localSessionStartTime != other.localSessionStartTime) return false
        if (areStartTimesSynthesized != other.areStartTimesSynthesized) return false
        if (duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same five fields that equals compares with the multiplier 31, so equal
        // windows hash equally.
        var result = windowStartTime.hashCode()
        result = 31 * result + sessionStartTime.hashCode()
        result = 31 * result + localSessionStartTime.hashCode()
        result = 31 * result + areStartTimesSynthesized.hashCode()
        result = 31 * result + duration.hashCode()

        return result
    }

    override fun toString(): String {
        return "WindowInformation(windowStartTime=$windowStartTime, sessionStartTime=$sessionStartTime, localSessionStartTime=$localSessionStartTime, areStartTimesSynthesized=$areStartTimesSynthesized, duration=$duration)"
    }
}
