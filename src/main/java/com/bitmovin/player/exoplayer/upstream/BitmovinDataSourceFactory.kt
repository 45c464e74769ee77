/*
 * Builds data sources that each wrap a base-factory source in ContextAwareDataSource, together
 * with the application context and the transfer listener. createDataSource wraps the base
 * factory's plain source. createDataSourceForRequest first asks for a request-specific source.
 */
package com.bitmovin.player.exoplayer.upstream

import android.content.Context
import com.bitmovin.player.api.network.HttpRequestType
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.TransferListener

internal class BitmovinDataSourceFactory(
    context: Context,
    private val transferListener: TransferListener?,
    private val baseDataSourceFactory: DataSource.Factory
): RequestDataSourceFactory {

    /**
     * The base factory becomes a BitmovinHttpDataSourceFactory built from the user agent, and it
     * receives the same transfer listener.
     */
    constructor(
        context: Context,
        userAgent: String?,
        transferListener: TransferListener?,
    ) : this(
        context,
        transferListener,
        BitmovinHttpDataSourceFactory(userAgent, transferListener),
    )

    /**
     * Only the application context is kept, so wrapped sources never hold a shorter-lived context
     * such as an Activity.
     */
    private val appContext: Context = context.applicationContext

    override fun createDataSource(): ContextAwareDataSource {
        return ContextAwareDataSource(
            context = appContext,
            listener = transferListener,
            baseDataSource = baseDataSourceFactory.createDataSource(),
        )
    }

    override fun createDataSourceForRequest(httpRequestType: HttpRequestType): DataSource {
        // Falls back to the plain source when the base factory cannot create per-request sources.
        val dataSource = (baseDataSourceFactory as? RequestHttpDataSourceFactory)
            ?.createDataSourceForRequest(httpRequestType)
            ?: baseDataSourceFactory.createDataSource()
        return ContextAwareDataSource(
            context = appContext,
            listener = transferListener,
            baseDataSource = dataSource,
        )
    }
}
