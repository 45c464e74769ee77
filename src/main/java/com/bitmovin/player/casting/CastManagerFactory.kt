/*
 * Builds the CastManager by wrapping the context's MediaRouter instance in MediaRouterWrapper.
 */
package com.bitmovin.player.casting

import android.content.Context
import androidx.mediarouter.media.MediaRouter

internal fun createCastManager(context: Context): CastManager {
    val mediaRouter = MediaRouter.getInstance(context)
    return MediaRouterWrapper(mediaRouter)
}
