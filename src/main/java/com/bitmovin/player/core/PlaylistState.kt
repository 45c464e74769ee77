package com.bitmovin.player.core

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistOptions

/**
 * Player-wide settings the licensing, impression and quality services read. playlistOptions is the
 * only writable member.
 */
interface PlaylistState {
    val bufferLength: Double

    val config: PlayerConfig

    val currentTime: Double

    val licenseKey: String

    val maxTimeShift: Double

    val maxBitrate: Int

    var playlistOptions: PlaylistOptions

    val sourceUrl: String

    val streamType: String

    val userAgent: String
}
