package com.bitmovin.player.source.format

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.hls.HlsDataSourceFactory
import com.google.android.exoplayer2.upstream.DataSource

/**
 * Data source factory wrapper which maps [C.DATA_TYPE_MEDIA] to the configured media data type
 * and passes every other data type through unchanged.
 */
internal class DataTypeMappingDataSourceFactory(
    private val mediaDataType: Int,
    private val hlsDataSourceFactory: HlsDataSourceFactory,
) : HlsDataSourceFactory by hlsDataSourceFactory {

    override fun createDataSource(dataType: Int): DataSource {
        return when (dataType) {
            // Only DATA_TYPE_MEDIA is remapped. For example, mapping it to DATA_TYPE_CUSTOM_BASE +
            // 1 makes HttpRequestDataSourceFactory pick MediaVideo.
            C.DATA_TYPE_MEDIA -> hlsDataSourceFactory.createDataSource(mediaDataType)
            else -> hlsDataSourceFactory.createDataSource(dataType)
        }
    }
}
