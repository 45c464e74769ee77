/*
 * Follows the same pattern as NetworkDataSourceFactory, but wraps each source in
 * PreprocessingHttpDataSource with the optional MetricCallback interceptor. A per-request type is
 * forwarded to a base RequestHttpDataSourceFactory when there is one. createDataSource uses the
 * constructor's dataSourceType, and default request properties live in the base factory.
 */
package com.bitmovin.player.exoplayer.upstream

import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.upstream.HttpDataSource

internal class RequestInterceptingDataSourceFactory(
    private val dataSourceType: HttpRequestType,
    private val baseDataSourceFactory: HttpDataSource.Factory,
    private val interceptor: PreprocessingHttpDataSource.MetricCallback?,
): HttpDataSource.Factory, RequestHttpDataSourceFactory {

    override fun createDataSourceForRequest(httpRequestType: HttpRequestType): HttpDataSource {
        // Passing the type down lets a stacked per-request factory, such as
        // NetworkDataSourceFactory, tag its own wrapper with the same type.
        val httpDataSource = when (baseDataSourceFactory) {
            is RequestHttpDataSourceFactory -> baseDataSourceFactory.createDataSourceForRequest(httpRequestType)
            else -> baseDataSourceFactory.createDataSource()
        }
        // The interceptor may be null; it is passed on as given with the request type.
        return PreprocessingHttpDataSource(
            requestType = httpRequestType,
            httpDataSource = httpDataSource,
            interceptor = interceptor,
        )
    }

    override fun createDataSource(): HttpDataSource {
        return createDataSourceForRequest(dataSourceType)
    }

    override fun getDefaultRequestProperties() = baseDataSourceFactory.defaultRequestProperties

    override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>) =
        baseDataSourceFactory.setDefaultRequestProperties(defaultRequestProperties)
}
