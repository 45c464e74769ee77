package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.event.SourceEvent

/** The outcome of loading a thumbnail resource: its bytes, or the warning to report. */
internal sealed class ThumbnailLoadResult {
    class Success(val data: ByteArray) : ThumbnailLoadResult()
    data class Error(val warning: SourceEvent.Warning) : ThumbnailLoadResult()
}
