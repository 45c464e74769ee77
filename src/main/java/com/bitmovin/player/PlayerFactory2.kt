/*
 * Builds a player through PlayerFactory, passing true as the third argument, and wraps it in a
 * PlayerWrapper.
 */
package com.bitmovin.player

import android.content.Context
import com.bitmovin.player.api.PlayerConfig

internal fun create(context: Context, playerConfig: PlayerConfig): PlayerWrapper {
    return PlayerWrapper(PlayerFactory.create(context, playerConfig, true))
}
