/*
 * Builds the ad break objects used for IMA scheduling. Each secondary constructor funnels into the
 * primary one, which hands the config fields to DefaultImaAdBreakConfig and keeps only the
 * schedule time, the ads list and the fallback index itself. The AdItemController path derives all
 * three from a scheduled item, and currentFallbackIndex exposes the stored index unchanged.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdTag
import com.bitmovin.player.api.advertising.AdTagType
import com.bitmovin.player.api.advertising.ima.ImaAdBreak
import com.bitmovin.player.api.advertising.ima.ImaAdBreakConfig

internal class AdBreakImpl(
    id: String,
    override val scheduleTime: Double,
    replaceContentDuration: Double?,
    fallbackTags: Array<AdTag>,
    position: String,
    skippableAfter: Double?,
    tag: AdTag,
    private val fallbackIndex: Int?,
    override val ads: List<Ad> = mutableListOf(),
) : DefaultImaAdBreakConfig(id, position, skippableAfter, tag, fallbackTags, replaceContentDuration), ImaAdBreak {

    /**
     * Copies every field of an existing config, while the ads list takes its empty default.
     */
    constructor(
        imaAdBreakConfig: ImaAdBreakConfig,
        scheduleTime: Double,
        fallbackIndex: Int?,
    ) : this(
        id = imaAdBreakConfig.id,
        scheduleTime = scheduleTime,
        replaceContentDuration = imaAdBreakConfig.replaceContentDuration,
        fallbackTags = imaAdBreakConfig.fallbackTags,
        position = imaAdBreakConfig.position,
        skippableAfter = imaAdBreakConfig.skippableAfter,
        tag = imaAdBreakConfig.tag,
        fallbackIndex = fallbackIndex,
    )

    /**
     * Minimal form with no fallback tags, no skip offset, no replaced duration and no fallback
     * index.
     */
    constructor(
        id: String,
        scheduleTime: Double,
        position: String,
        tag: AdTag,
    ) : this(
        id = id,
        scheduleTime = scheduleTime,
        position = position,
        tag = tag,
        replaceContentDuration = null,
        fallbackTags = emptyArray(),
        skippableAfter = null,
        fallbackIndex = null,
    )

    /**
     * The cue point time goes through the item's resolveCuePointTime before it becomes the
     * schedule time.
     */
    internal constructor(
        scheduledAdItem: AdItemController,
        cuePointTime: Double,
        type: AdTagType,
    ) : this(
        imaAdBreakConfig = DefaultImaAdBreakConfig(scheduledAdItem, type),
        scheduleTime = scheduledAdItem.resolveCuePointTime(cuePointTime),
        fallbackIndex = fallbackIndexOf(scheduledAdItem),
    )

    override val currentFallbackIndex: Int?
        get() = fallbackIndex

    companion object {
        private fun fallbackIndexOf(adItem: AdItemController): Int? {
            // Shifts the item's sourceIndex down by one, and 0 maps to null: sourceIndex 1 gives
            // 0, and sourceIndex 3 gives 2.
            return if (adItem.sourceIndex == 0) null else adItem.sourceIndex - 1
        }
    }
}
