/*
 * Checks whether a combined period id's playlist or source equals the given selection target.
 */
package com.bitmovin.player.core.extensions

internal fun CombinedPeriodId.matchesSelection(target: TrackSelectionTarget?): Boolean {
    return when (target) {
        is TrackSelectionTarget.Playlist -> playlist == target
        is TrackSelectionTarget.Source -> source == target
        else -> false
    }
}
