/*
 * Factory functions that build the ad loading objects. One passes its arguments, in the same
 * order, straight into a new ImaAdLoader. The other returns a new AdItemLoader with no arguments.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.core.time.LatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.util.ScopeProvider
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer

/**
 * The view group may be null and is forwarded unchanged.
 */
internal fun createAdsManager(
    scopeProvider: ScopeProvider,
    context: Context,
    eventEmitter: EventEmitter2,
    configService: PlaylistState,
    timeService: LatencyController,
    adPlayer: VideoAdPlayer,
    group: ViewGroup?,
): ImaAdLoader =
    ImaAdLoader(scopeProvider, context, eventEmitter, configService, timeService, adPlayer, group)

internal fun createAdRepository(): AdItemLoader =
    AdItemLoader()
