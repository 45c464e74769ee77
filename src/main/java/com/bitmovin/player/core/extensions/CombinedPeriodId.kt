package com.bitmovin.player.core.extensions

import com.bitmovin.player.core.extensions.PeriodId.PlaylistId
import com.bitmovin.player.core.extensions.PeriodId.SourceId

/**
 * Identifies a period by the id of its source and the id of its playlist.
 */
internal data class CombinedPeriodId(val source: SourceId, val playlist: PlaylistId) {

    companion object {
        /**
         * The arguments are playlist first and source second, the reverse of the constructor's
         * order.
         */
        fun create(playlistUid: Any, sourceUid: Any) =
            CombinedPeriodId(SourceId(sourceUid), PlaylistId(playlistUid))
    }
}
