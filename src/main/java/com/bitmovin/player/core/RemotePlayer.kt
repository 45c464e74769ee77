package com.bitmovin.player.core

import com.bitmovin.player.PlaybackApi
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.vr.VrApi

/**
 * The player side of a cast session: playback on the receiver, driven like the local player.
 */
internal interface RemotePlayer : PlaybackApi, RemoteControlApi {
    val vr: VrApi

    override var playbackSpeed: Float

    /** Whether a cast session is being started. */
    fun isConnectingToCast(): Boolean

    fun load(playlistConfig: PlaylistConfig)

    fun unload()

    fun removeSubtitle(trackId: String)

    fun setMaxSelectableVideoBitrate(maxBitrate: Int)

    fun destroy()
}
