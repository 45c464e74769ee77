/*
 * Callback for progress reports that are keyed by source configuration rather than by asset id.
 */
package com.wb.player.download

import com.bitmovin.player.api.source.SourceConfig

interface GlobalProgressListener {

    fun onGlobalProgress(
        sourceItem: SourceConfig,
        progress: Float
    )
}
