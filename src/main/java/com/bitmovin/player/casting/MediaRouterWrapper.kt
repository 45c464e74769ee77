/*
 * Adapts an AndroidX MediaRouter to the CastManager interface. Selected-route lookups and callback
 * registration pass straight through to the router.
 */
package com.bitmovin.player.casting

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

internal class MediaRouterWrapper(private val mediaRouter: MediaRouter) : CastManager {
    override fun getSelectedRoute(): MediaRouter.RouteInfo {
        return mediaRouter.selectedRoute
    }

    override fun removeCallback(callback: MediaRouter.Callback) = mediaRouter.removeCallback(callback)

    override fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback) {
        mediaRouter.addCallback(selector, callback)
    }
}
