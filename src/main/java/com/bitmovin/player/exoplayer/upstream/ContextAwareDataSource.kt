package com.bitmovin.player.exoplayer.upstream

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.TransferListener

/**
 * Reads file, asset and content URIs from the device and every other URI through [baseDataSource].
 */
internal class ContextAwareDataSource(
    context: Context,
    listener: TransferListener?,
    baseDataSource: DataSource,
) : DataSource by DefaultDataSource(context, baseDataSource).also({ source -> listener?.let { source.addTransferListener(it) } })
