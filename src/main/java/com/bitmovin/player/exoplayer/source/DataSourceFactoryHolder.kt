/*
 * Groups the data source factories for manifests, data and, optionally, variants; every field is
 * mutable.
 */
package com.bitmovin.player.exoplayer.source

import com.google.android.exoplayer2.upstream.DataSource

data class DataSourceFactoryHolder(
    var manifestDataSourceFactory: DataSource.Factory,
    var dataDataSourceFactory: DataSource.Factory,
    var variantDataSourceFactory: DataSource.Factory?
)
