/*
 * Sends low-latency reads to whichever player is active and writes to both players. Reads go
 * through currentPlayer: once destroyed there is no player, so config getters return null and
 * latency getters return negative infinity. The config setters write to the remote player when one
 * exists and always to the local one. This keeps both players on the same configs when casting
 * starts or stops.
 */
package com.bitmovin.player.factory

import com.bitmovin.player.PlaybackApi
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.PlayerImpl
import com.bitmovin.player.core.RemotePlayer

/**
 * Implementation of [LowLatencyApi] that delegates the calls between the local or remote player,
 * depending on if player is casting or not at that moment.
 */
internal class DelegatingLowLatencyApi(
    private val localPlayer: PlayerImpl,
    private val getRemotePlayer: () -> RemotePlayer?,
    private val isDestroyed: () -> Boolean,
    private val isCasting: () -> Boolean,
) : LowLatencyApi {
    /**
     * Evaluated on every access, so a change in casting state applies to the next read. While
     * casting with no remote player it is null.
     */
    private val currentPlayer: PlaybackApi?
        get() {
            if (isDestroyed()) return null
            return if (isCasting()) getRemotePlayer() else localPlayer
        }

    override var catchupConfig: LowLatencySynchronizationConfig?
        get() = currentPlayer?.lowLatency?.catchupConfig
        set(value) {
            if (isDestroyed()) return

            getRemotePlayer()?.lowLatency?.catchupConfig = value
            localPlayer.lowLatency.catchupConfig = value
        }

    override var fallbackConfig: LowLatencySynchronizationConfig?
        get() = currentPlayer?.lowLatency?.fallbackConfig
        set(value) {
            if (isDestroyed()) return

            getRemotePlayer()?.lowLatency?.fallbackConfig = value
            localPlayer.lowLatency.fallbackConfig = value
        }

    override val latency: Double
        get() = currentPlayer?.lowLatency?.latency ?: Double.NEGATIVE_INFINITY

    /**
     * Unlike the config setters, the remote target is written only while casting. The local player
     * is written in every case unless destroyed.
     */
    override var targetLatency: Double
        get() = currentPlayer?.lowLatency?.targetLatency ?: Double.NEGATIVE_INFINITY
        set(value) {
            if (isDestroyed()) return
            if (isCasting()) getRemotePlayer()?.lowLatency?.targetLatency = value
            localPlayer.lowLatency.targetLatency = value
        }
}
