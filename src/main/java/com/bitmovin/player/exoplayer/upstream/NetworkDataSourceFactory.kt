/*
 * An HttpDataSource.Factory whose sources are all KeyAwareDataSource wrappers. createDataSource
 * uses the type fixed at construction, while createDataSourceForRequest takes the type on each
 * call. Default request properties are read from and written to the base factory, not stored here.
 */
package com.bitmovin.player.exoplayer.upstream

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.NetworkConfig
import com.google.android.exoplayer2.upstream.HttpDataSource

/**
 * Wraps each data source of [baseDataSourceFactory] together with its [HttpRequestType]
 * and the [NetworkConfig].
 */
internal class NetworkDataSourceFactory(
    private val dataSourceType: HttpRequestType,
    private val baseDataSourceFactory: HttpDataSource.Factory,
    private val networkConfig: NetworkConfig?,
) : HttpDataSource.Factory, RequestHttpDataSourceFactory {

    override fun createDataSourceForRequest(httpRequestType: HttpRequestType): HttpDataSource {
        // A base factory that can create per-request sources also receives the type, so such
        // factories can be stacked. Otherwise, only the wrapper learns the type.
        val httpDataSource = when (baseDataSourceFactory) {
            is RequestHttpDataSourceFactory -> baseDataSourceFactory.createDataSourceForRequest(httpRequestType)
            else -> baseDataSourceFactory.createDataSource()
        }
        return KeyAwareDataSource(
            requestType = httpRequestType,
            httpDataSource = httpDataSource,
            networkConfig = networkConfig,
        )
    }

    override fun createDataSource(): HttpDataSource {
        // Callers that give no type get sources tagged with the constructor's dataSourceType.
        return createDataSourceForRequest(dataSourceType)
    }

    override fun getDefaultRequestProperties() = baseDataSourceFactory.defaultRequestProperties

    override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>) =
        baseDataSourceFactory.setDefaultRequestProperties(defaultRequestProperties)
}
