/*
 * Obtains the cast context by passing the Context to PlayerComponentFactory, which creates it.
 */
package com.bitmovin.player.di.modules

import android.content.Context
import com.bitmovin.player.util.PlayerComponentFactory

internal class CastModule {
    fun provideCastContext(dependencyCreator: PlayerComponentFactory, context: Context): com.google.android.gms.cast.framework.a_2 {
        return dependencyCreator.createCastContext(context)
    }
}
