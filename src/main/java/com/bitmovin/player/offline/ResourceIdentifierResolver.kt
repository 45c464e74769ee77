/*
 * Returns a function that identifies a download resource by its DataSpec key, falling back to the
 * callback's identifier for the request URI.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.google.android.exoplayer2.upstream.DataSpec

internal object ResourceIdentifierResolver {
    fun createIdentifierResolver(callback: ResourceIdentifierCallback): (DataSpec) -> String {
        return { dataSpec ->
            dataSpec.key ?: callback.resolveIdentifier(dataSpec.uri.toString())
        }
    }
}
