/*
 * Resolves the source type of an ad item's current source, and holds the logger the ad loaders
 * use.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSourceType
import org.slf4j.LoggerFactory

internal val logger = LoggerFactory.getLogger(WaterfallAdLoader::class.java)

internal fun AdItemController.getSourceType(): AdSourceType {
    // An empty source list returns Unknown instead of indexing the list.
    return if (adItem.sources.isEmpty()) {
        AdSourceType.Unknown
    } else {
        adItem.sources[sourceIndex].type
    }
}
