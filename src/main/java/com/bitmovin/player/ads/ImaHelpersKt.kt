/*
 * Helpers for the IMA ad loader. They cover rendering settings limited to a fixed MIME list, a
 * lazily created shared value returned by getLogger, conversion of companion containers into IMA
 * slots, and emitting AdManifestLoad for a newly scheduled item.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.CompanionAdContainer
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.util.ManifestMimeType
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

internal fun getRenderingSettings(): AdsRenderingSettings = createRenderingSettings()

internal fun getLogger(): ve.b_2 = imaLogger

private val lazyLogger = lazy { ve.c_2.i(ImaAdLoader::class.java) }
private val imaLogger: ve.b_2 by lazyLogger

/**
 * Limits ad media to DASH, HLS and the listed video and audio container types; a fresh settings
 * object is built on each call.
 */
private fun createRenderingSettings(): AdsRenderingSettings {
    val mimeTypes: List<String> = listOf(
        ManifestMimeType.Dash.mimeType,
        ManifestMimeType.Hls.mimeType,
        ManifestMimeType.VideoMimeType.Mp4.mimeType,
        ManifestMimeType.VideoMimeType.WebM.mimeType,
        ManifestMimeType.VideoMimeType.H263.mimeType,
        ManifestMimeType.AudioMimeType.Mp4.mimeType,
        ManifestMimeType.AudioMimeType.Mpeg.mimeType
    )

    return ImaSdkFactory.getInstance().createAdsRenderingSettings().apply {
        setMimeTypes(mimeTypes)
    }
}

/**
 * Slots keep the order of the containers; a container for which the factory returns no slot is
 * skipped.
 */
internal fun List<CompanionAdContainer>.toCompanionSlots(): List<CompanionAdSlot> {
    val slots = mutableListOf<CompanionAdSlot>()
    forEach { companionAdContainer ->
        ImaSdkFactory.getInstance().createCompanionAdSlot()?.apply {
            container = companionAdContainer.container
            setSize(companionAdContainer.width, companionAdContainer.height)
        }?.also { slots.add(it) }
    }
    return slots
}

/**
 * The config has no tag type yet, since the loaded callback sets it later; the event carries no ad
 * break.
 */
private fun emitAdManifestLoad(scheduledAdItem: AdItemController, eventEmitter: EventEmitter2) {
    val adConfig = DefaultImaAdBreakConfig(scheduledAdItem, tagType = null)
    scheduledAdItem.adConfig = adConfig
    eventEmitter.emit(PlayerEvent.AdManifestLoad(scheduledAdItem.adConfig, null))
}

internal fun attachScheduledAd(scheduledAdItem: AdItemController, eventEmitter: EventEmitter2) {
    emitAdManifestLoad(scheduledAdItem, eventEmitter)
}
