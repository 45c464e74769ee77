package com.bitmovin.player.exoplayer.upstream

import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.upstream.DataSource

/**
 * A data source factory that can tag the sources it creates with the kind of request they serve.
 */
internal interface RequestDataSourceFactory : DataSource.Factory {
    fun createDataSourceForRequest(httpRequestType: HttpRequestType): DataSource
}
