/*
 * Holds the ad config value, which carries an optional replace-content duration.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdConfig

data class DefaultAdConfig(override val replaceContentDuration: Double?) : AdConfig
