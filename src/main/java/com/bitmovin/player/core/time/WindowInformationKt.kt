/*
 * Builds modified copies of a window while keeping its concrete subtype. copyWindow dispatches on
 * the sealed type to a live or a static copy helper. rebaseWindow uses copyWindow to move a window
 * onto other session start times. A live copy keeps defaultPositionInWindow.
 */
package com.bitmovin.player.core.time

/**
 * Moves the window onto the given session start times. A synthesized window start time is
 * shifted by the difference between the given session start time and the current local one.
 */
internal fun WindowInformation.rebaseWindow(
    sessionStartTime: Long,
    localSessionStartTime: Long,
): WindowInformation {
    return copyWindow(
        if (areStartTimesSynthesized) {
            // Example: windowStartTime 5000, current localSessionStartTime 1000 and new
            // sessionStartTime 3000 give 5000 + 3000 - 1000 = 7000.
            windowStartTime + sessionStartTime - this.localSessionStartTime
        } else {
            // Real start times stay as they are; only the two session fields are replaced.
            windowStartTime
        },
        sessionStartTime = sessionStartTime,
        localSessionStartTime = localSessionStartTime,
    )
}

/**
 * Each parameter defaults to the current value, so callers name only the fields they change; the
 * when must cover every subclass of the sealed type.
 */
internal fun WindowInformation.copyWindow(
    windowStartTime: Long = this.windowStartTime,
    sessionStartTime: Long = this.sessionStartTime,
    localSessionStartTime: Long = this.localSessionStartTime,
    areStartTimesSynthesized: Boolean = this.areStartTimesSynthesized,
    duration: Long = this.duration,
): WindowInformation = when (this) {
    is LiveWindowInformation -> copyLiveWindow(
        windowStartTime = windowStartTime,
        sessionStartTime = sessionStartTime,
        localSessionStartTime = localSessionStartTime,
        areStartTimesSynthesized = areStartTimesSynthesized,
        duration = duration,
    )

    is StaticWindowInformation -> copyStaticWindow(
        windowStartTime = windowStartTime,
        sessionStartTime = sessionStartTime,
        localSessionStartTime = localSessionStartTime,
        areStartTimesSynthesized = areStartTimesSynthesized,
        duration = duration,
    )
}

/**
 * copyWindow has no defaultPositionInWindow parameter, so calls through it always carry the source
 * window's value over.
 */
internal fun LiveWindowInformation.copyLiveWindow(
    windowStartTime: Long = this.windowStartTime,
    sessionStartTime: Long = this.sessionStartTime,
    localSessionStartTime: Long = this.localSessionStartTime,
    areStartTimesSynthesized: Boolean = this.areStartTimesSynthesized,
    duration: Long = this.duration,
    defaultPositionInWindow: Long? = this.defaultPositionInWindow,
): LiveWindowInformation = LiveWindowInformation(
    windowStartTime = windowStartTime,
    sessionStartTime = sessionStartTime,
    localSessionStartTime = localSessionStartTime,
    areStartTimesSynthesized = areStartTimesSynthesized,
    duration = duration,
    defaultPositionInWindow = defaultPositionInWindow,
)

/**
 * Unlike the live copy, every argument is required here; copyWindow always supplies all five.
 */
internal fun StaticWindowInformation.copyStaticWindow(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
): StaticWindowInformation = StaticWindowInformation(
    windowStartTime = windowStartTime,
    sessionStartTime = sessionStartTime,
    localSessionStartTime = localSessionStartTime,
    areStartTimesSynthesized = areStartTimesSynthesized,
    duration = duration,
)
