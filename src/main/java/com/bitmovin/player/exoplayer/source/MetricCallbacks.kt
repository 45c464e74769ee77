package com.bitmovin.player.exoplayer.source

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.SourceEventEmitter
import com.bitmovin.player.exoplayer.upstream.PreprocessingHttpDataSource

/**
 * Reports each finished request of a source as its [SourceEvent.DownloadFinished].
 */
internal fun SourceEventEmitter.toMetricCallback() =
    PreprocessingHttpDataSource.MetricCallback { type, url, redirect, time, status, size, success ->
        emit(SourceEvent.DownloadFinished(type, url, redirect, time, status, size, success))
    }
