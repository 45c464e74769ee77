/*
 * Extension functions that build the cast and ad objects of PlayerComponentFactory, each wrapping
 * one constructor or factory call around the arguments passed in. They share no state and need no
 * call order, and only createCastSessionController reads the factory itself.
 */
package com.bitmovin.player.util
import android.content.Context
import android.view.ViewGroup

import com.bitmovin.player.PlayerFactory2
import com.bitmovin.player.PlayerWrapper
import com.bitmovin.player.ads.AdVideoContainer
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.casting.BitmovinMediaQueue
import com.bitmovin.player.casting.CastMediaInfoFactory
import com.bitmovin.player.casting.CastMediaQueue
import com.bitmovin.player.casting.DefaultMediaQueueWrapper
import com.bitmovin.player.core.InternalSource
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.MediaQueue

/**
 * The cast and ad objects [PlayerComponentFactory] creates, for the cast and ads modules.
 */
internal fun PlayerComponentFactory.createCastContext(context: Context): CastContext {
    // The Cast framework keeps one shared CastContext per app, so repeated calls return that same
    // instance instead of a new one.
    return CastContext.getSharedInstance( context )
}

internal fun PlayerComponentFactory.createPlayer(context: Context): PlayerWrapper {
    // The ad player is built with a default PlayerConfig, not with the config of the main player.
    return PlayerFactory2.create(context, PlayerConfig() )
}

internal fun PlayerComponentFactory.createAdContainer(context: Context, videoAdPlayer: PlayerWrapper, viewGroup: ViewGroup?): AdVideoContainer {
    return AdVideoContainer(context, videoAdPlayer, viewGroup)
}

internal fun PlayerComponentFactory.createCastMediaQueue(mediaQueue: MediaQueue, scopeProvider: ScopeProvider): CastMediaQueue {
    return DefaultMediaQueueWrapper(mediaQueue, scopeProvider)
}

internal fun PlayerComponentFactory.createCastSessionController(sources: List<InternalSource>, remoteControlConfig: RemoteControlConfig): BitmovinMediaQueue {
    // Passes this factory along, so the queue is built with the same factory that created it.
    return BitmovinMediaQueue(sources, remoteControlConfig, this)
}

internal fun PlayerComponentFactory.createCastSource(sourceConfig: SourceConfig, remoteControlConfig: RemoteControlConfig): CastMediaInfoFactory {
    // Each call creates a new CastMediaInfoFactory for one source config and its remote-control
    // config.
    return CastMediaInfoFactory(sourceConfig, remoteControlConfig)
}
