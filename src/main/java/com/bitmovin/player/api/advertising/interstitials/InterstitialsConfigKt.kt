/*
 * Default interstitials config with no handler or provider, which the Builder starts from.
 */
@file:JvmName("InterstitialsConfigKt")

package com.bitmovin.player.api.advertising.interstitials

internal val DEFAULT: InterstitialsConfig = InterstitialsConfig()
