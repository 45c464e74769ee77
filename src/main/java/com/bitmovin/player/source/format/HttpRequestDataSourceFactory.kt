package com.bitmovin.player.source.format

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.exoplayer.upstream.RequestDataSourceFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.upstream.DataSource

/**
 * HLS data source factory which creates data sources for the matching [HttpRequestType]
 * when the wrapped factory is a [RequestDataSourceFactory].
 */
internal class HttpRequestDataSourceFactory(
    private val dataSourceFactory: DataSource.Factory,
) : HlsDataSourceFactory {
    override fun createDataSource(dataType: Int): DataSource {
        // Only request data source factories can create typed data sources
        if (dataSourceFactory !is RequestDataSourceFactory) {
            // Plain factories cannot take a type, so every data type gets the same untyped data
            // source.
            return dataSourceFactory.createDataSource()
        }

        // Custom types are offsets from C.DATA_TYPE_CUSTOM_BASE: +1 is video, +2 audio and +3
        // subtitles. Any other value maps to Unknown.
        val httpRequestType = when (dataType) {
            C.DATA_TYPE_UNKNOWN,
            C.DATA_TYPE_MEDIA,
            -> HttpRequestType.Unknown
            C.DATA_TYPE_DRM -> HttpRequestType.KeyHlsAes
            C.DATA_TYPE_CUSTOM_BASE + 1 -> HttpRequestType.MediaVideo
            C.DATA_TYPE_CUSTOM_BASE + 2 -> HttpRequestType.MediaAudio
            C.DATA_TYPE_CUSTOM_BASE + 3 -> HttpRequestType.MediaSubtitles
            else -> HttpRequestType.Unknown
        }

        return dataSourceFactory.createDataSourceForRequest(httpRequestType)
    }
}
