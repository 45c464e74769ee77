/*
 * Builds AdTag values from ad sources: a single source maps to one tag, and a controller yields
 * tags for the sources after its current index.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSource
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType

internal fun AdItemController.getAdTags(): Array<AdTag> {
    return getRemainingAdTags()
}

private fun AdItemController.getRemainingAdTags(): Array<AdTag> {
    // Keeps only the sources after sourceIndex: with sourceCount 4 and sourceIndex 1, takeLast(2)
    // returns the sources at indices 2 and 3.
    return adItem.sources.takeLast(sourceCount - sourceIndex - 1)
        .map { it.toAdTag() }
        .toTypedArray()
}

internal fun AdSource.toAdTag(type: AdTagType? = null): AdTag = AdTag(tag, type ?: this.type.toAdTagType())

private fun AdSourceType.toAdTagType(): AdTagType {
    return when (this) {
        AdSourceType.Ima, AdSourceType.Unknown -> AdTagType.Unknown
        AdSourceType.Progressive -> AdTagType.Unknown
    }
}
