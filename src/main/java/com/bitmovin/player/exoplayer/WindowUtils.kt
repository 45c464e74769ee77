package com.bitmovin.player.exoplayer

import com.bitmovin.player.util.secondsToMillis
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.i2_2
import com.google.android.exoplayer2.source.hls.i_2

/**
 * Allocates a new window on every call, so callers never share the returned object.
 */
private fun i2_2.getWindowAt(index: Int): i2_2.d_2 {
    return i2_2.d_2().apply {
        this@getWindowAt.getWindow(index, this)
    }
}

// Returns the index and the window whose source ID matches the given [source], or null if there is none.
private fun i2_2.findWindowBySource(source: String): Pair<Int, i2_2.d_2>? {
    // One window object is refilled for every index; the returned pair holds that same object,
    // filled for the matching index.
    val window = i2_2.d_2()
    val timeLineWindowCount = windowCount

    for (i in 0 until timeLineWindowCount) {
        getWindow(i, window)

        // The first match wins, so duplicate source IDs resolve to the lowest window index.
        if (getSourceId(window.h) == source) return i to window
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
fun i2_2.requireWindowForSource(sourceId: String): i2_2.d_2 {
    // An empty timeline or an unknown ID both end up here and throw.
    return getWindowForSource(sourceId)
        ?: throw NoSuchElementException("No ExoPlayer window found for source with ID $sourceId")
}

/**
 * Find the window for a given source ID.
 * @param source the ID of a source
 * @return a Window or null
 */
fun i2_2.getWindowForSource(source: String): i2_2.d_2? =
    findWindowBySource(source = source)?.second

/**
 * Helper for finding the window at a certain window index.
 *
 * @param windowIndex the index of the window.
 *
 * @return the window if found, otherwise null
 */
fun i2_2.getWindowAtOrNull(windowIndex: Int): i2_2.d_2? =
    if (windowIndex >= 0 && windowIndex < windowCount) getWindowAt(windowIndex) else null

/**
 * Returns the window index of the given source ID.
 *
 * @param source the ID of the given source
 * @return the window index of the given source or null if it's not found.
 */
fun i2_2.getWindowIndexForSource(source: String): Int? =
    findWindowBySource(source = source)?.first

/**
 * Helper for finding the HLS manifest at a certain window index.
 *
 * @param windowIndex the index of the window whose manifest we want to get.
 * @return the manifest for the window at `windowIndex` or null in case there is no window for that index.
 */
fun i2_2.getHlsManifest(windowIndex: Int): i_2? {
    // Null both for an out-of-range index and when the window's `i` is not an `i_2`.
    return getWindowAtOrNull(windowIndex)?.i as? i_2
}

/**
 * Negative or out-of-range indices return defaultValue instead of throwing.
 */
fun i2_2.getWindowPositionMs(
    windowIndex: Int,
    defaultValue: Long = 0L
): Long {
    val window = getWindowAtOrNull(windowIndex)

    return when {
        // Fall back to the default value when there is no window or the window is flagged.
        window == null || window.q -> defaultValue
        // When `k` is unset, `g()` is used instead; both go through secondsToMillis.
        window.k == C.TIME_UNSET -> window.g().secondsToMillis()
        else -> window.k.secondsToMillis()
    }
}
