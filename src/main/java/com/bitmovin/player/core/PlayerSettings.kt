/*
 * Answers PlaylistState queries from fixed private values, the given PlayerConfig and the Android
 * Context. Most getters return a field whose name differs from the property, so callers get the
 * licensing URL as sourceUrl and the 40,000 value as maxBitrate. playlistOptions is the only
 * writable member. platformType classifies the device, and its result is built into the string
 * returned as licenseKey.
 */
package com.bitmovin.player.core

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistOptions
import com.bitmovin.player.util.DeviceInfo

internal class PlayerSettings(
    private val context: Context,
    private val playerConfig: PlayerConfig,
): PlaylistState {

    /**
     * The licensing server: the system property "player.licensingUrl" when set (builds and tests
     * point it at a stand-in), else the default below.
     */
    private val licenseUrl = System.getProperty("player.licensingUrl") ?: "https://licensing.player.example/licensing"
    private val defaultTimeout = 30.0
    private val maxBufferSize = 40_000
    private val minBufferDepth = 10.0
    /**
     * Computed once at construction, so a later UI mode change is not reflected; on a TV device it
     * is "tv:" plus the OS version.
     */
    private val userAgentOs = "$platformType:${DeviceInfo.osVersion}"

    override val sourceUrl: String
        get() = licenseUrl

    override val bufferLength: Double
        get() = defaultTimeout

    override var playlistOptions: PlaylistOptions = PlaylistOptions()

    override val config: PlayerConfig
        get() = playerConfig

    override val maxTimeShift: Double
        get() = minBufferDepth

    override val currentTime: Double
        get() = config.liveConfig.minTimeShiftBufferDepth

    override val streamType: String
        get() = context.applicationContext.packageName

    override val maxBitrate: Int
        get() = maxBufferSize

    override val licenseKey: String
        get() = userAgentOs

    override val userAgent: String
        get() = "3.9.0"

    val platformType: String
        get() {
            val pm = context.packageManager

            // Amazon FireOS
            if (pm.hasSystemFeature("amazon.hardware.fire_tv")) return "firetv"

            val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
            return when (uiModeManager?.currentModeType) {
                // Android TV
                Configuration.UI_MODE_TYPE_TELEVISION -> "tv"

                // Android Auto
                Configuration.UI_MODE_TYPE_CAR -> "car"

                // Android Wear
                Configuration.UI_MODE_TYPE_WATCH -> "watch"

                // default/fallback
                else -> "generic"
            }
        }

}
