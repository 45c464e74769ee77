package com.bitmovin.player.api

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import com.bitmovin.player.api.advertising.AdvertisingConfig
import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.live.LiveConfig
import com.bitmovin.player.api.media.AdaptationConfig
import com.bitmovin.player.api.network.NetworkConfig
import com.bitmovin.player.api.ui.StyleConfig

import kotlinx.parcelize.Parcelize

/**
 * The top-level PlayerConfig configures different aspects of the player such as style or playback.
 */
@Parcelize
data class PlayerConfig(
    /**
     * The key of the player.
     */
    val key: String? = null,

    /**
     * Configure several aspects of the UI and visual attributes of the player.
     */
    @field:SerializedName("style") var styleConfig: StyleConfig = StyleConfig(),

    /**
     * The configuration relevant for the playback session.
     */
    @field:SerializedName("playback") var playbackConfig: PlaybackConfig = PlaybackConfig(),

    /**
     * Configuration for licensing.
     */
    @field:SerializedName("licensing") var licensingConfig: LicensingConfig = LicensingConfig(),

    /**
     * Configure the player to load and play advertisements.
     */
    @field:SerializedName("advertising") var advertisingConfig: AdvertisingConfig = AdvertisingConfig(),

    /**
     * Configuration for remote control.
     */
    @field:SerializedName("remotecontrol") var remoteControlConfig: RemoteControlConfig = RemoteControlConfig(),

    /**
     * The configuration relevant to the adaptation logic.
     */
    @field:SerializedName("adaptation") var adaptationConfig: AdaptationConfig = AdaptationConfig(),

    /**
     * Configuration for networking.
     */
    @field:SerializedName("network") @Transient var networkConfig: NetworkConfig = NetworkConfig(),

    /**
     * Configuration for the Live experience.
     */
    @field:SerializedName("live") var liveConfig: LiveConfig = LiveConfig(),

    /**
     * Configuration for the tweaks that can be made on the player.
     */
    @field:SerializedName("tweaks") var tweaksConfig: TweaksConfig = TweaksConfig(),

    /**
     * Configuration for the buffer of the player.
     */
    @field:SerializedName("buffer") var bufferConfig: BufferConfig = BufferConfig()
) : Parcelable {

    /**
     * Takes a non-null key and passes a new StyleConfig explicitly. Every other property falls
     * back to its default. In Kotlin, PlayerConfig("k") resolves to this constructor because it
     * needs no default arguments. Java callers also get a one-argument constructor here, since the
     * primary constructor's defaults have no JvmOverloads annotation and Java cannot use them.
     */
    constructor(key: String) : this(key, StyleConfig())
}
