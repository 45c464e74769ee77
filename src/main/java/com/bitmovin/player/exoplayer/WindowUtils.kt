@file:JvmName("WindowUtils")

package com.bitmovin.player.exoplayer

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest

/**
 * Allocates a new window on every call, so callers never share the returned object.
 */
private fun Timeline.getWindowAt(index: Int): Timeline.Window {
    return Timeline.Window().apply {
        this@getWindowAt.getWindow(index, this)
    }
}

// Returns the index and the window whose source ID matches the given [source], or null if there is none.
private fun Timeline.findWindowBySource(source: String): Pair<Int, Timeline.Window>? {
    // One window object is refilled for every index; the returned pair holds that same object,
    // filled for the matching index.
    val window = Timeline.Window()
    val timeLineWindowCount = windowCount

    for (i in 0 until timeLineWindowCount) {
        getWindow(i, window)

        // The first match wins, so duplicate source IDs resolve to the lowest window index.
        if (window.mediaItem.sourceId == source) return i to window
    }
    return null
}

/**
 * Find the window for the provided source ID, providing a meaningful error message if the source
 * was not found.
 * @param sourceId the ID of a source
 * @return a Window
 * @throws NoSuchElementException if no matching Window was found
 */
fun Timeline.requireWindowForSource(sourceId: String): Timeline.Window {
    // An empty timeline or an unknown ID both end up here and throw.
    return getWindowForSource(sourceId)
        ?: throw NoSuchElementException("No ExoPlayer window found for source with ID $sourceId")
}

/**
 * Find the window for a given source ID.
 * @param source the ID of a source
 * @return a Window or null
 */
fun Timeline.getWindowForSource(source: String): Timeline.Window? =
    findWindowBySource(source = source)?.second

/**
 * Helper for finding the window at a certain window index.
 *
 * @param windowIndex the index of the window.
 *
 * @return the window if found, otherwise null
 */
fun Timeline.getWindowAtOrNull(windowIndex: Int): Timeline.Window? =
    if (windowIndex >= 0 && windowIndex < windowCount) getWindowAt(windowIndex) else null

/**
 * Returns the window index of the given source ID.
 *
 * @param source the ID of the given source
 * @return the window index of the given source or null if it's not found.
 */
fun Timeline.getWindowIndexForSource(source: String): Int? =
    findWindowBySource(source = source)?.first

/**
 * Helper for finding the HLS manifest at a certain window index.
 *
 * @param windowIndex the index of the window whose manifest we want to get.
 * @return the manifest for the window at `windowIndex` or null in case there is no window for that index.
 */
fun Timeline.getHlsManifest(windowIndex: Int): HlsManifest? {
    // Null both for an out-of-range index and when the window's manifest is not an HLS manifest.
    return getWindowAtOrNull(windowIndex)?.manifest as? HlsManifest
}

/**
 * Negative or out-of-range indices return defaultValue instead of throwing.
 */
fun Timeline.getWindowPositionMs(
    windowIndex: Int,
    defaultValue: Long = 0L
): Long {
    val window = getWindowAtOrNull(windowIndex)

    return when {
        // Fall back to the default value when there is no window or the window is a placeholder.
        window == null || window.isPlaceholder -> defaultValue
        // When the position in the first period is unset, the default position is used instead.
        window.positionInFirstPeriodUs == C.TIME_UNSET -> C.usToMs(window.defaultPositionUs)
        else -> C.usToMs(window.positionInFirstPeriodUs)
    }
}
