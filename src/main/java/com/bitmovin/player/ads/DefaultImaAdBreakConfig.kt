/*
 * Holds the settings of one IMA ad break; the secondary constructor derives them from an
 * AdItemController and uses its current source as the primary tag.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig
import java.util.UUID

internal open class DefaultImaAdBreakConfig(
    override val id: String,
    override val position: String,
    override val skippableAfter: Double?,
    override val tag: AdTag,
    override val fallbackTags: Array<AdTag>,
    override val replaceContentDuration: Double?,
) : ImaAdBreakConfig {
    /**
     * Each call gets a fresh random UUID as its id, skippableAfter stays null, and fallbackTags
     * are the sources after sourceIndex.
     */
    constructor(scheduledAdItem: AdItemController, type: AdTagType?)
        : this(
            UUID.randomUUID().toString(),
            scheduledAdItem.adItem.position,
            null,
            scheduledAdItem.adItem.sources[scheduledAdItem.sourceIndex].toAdTag(type),
            scheduledAdItem.getAdTags(),
            scheduledAdItem.adItem.replaceContentDuration
        )
}
