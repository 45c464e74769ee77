package com.bitmovin.player.services.clock.sync

import com.bitmovin.player.api.live.LiveSynchronizationMethod
import com.bitmovin.player.core.PlaylistState
import com.bitmovin.player.timer.TimerProvider
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.TimerTask

/**
 * Synchronizes with the NTP servers of the player's live config (an SNTP query each minute, the
 * first answer wins). Without servers the device clock is used as it is.
 */
internal class NtpClockSynchronizationService(
    private val configService: PlaylistState,
    timerProvider: TimerProvider,
) : ClockSynchronizationService {
    @Volatile
    private var offsetMs = 0L
    private val timer = timerProvider.getTimer()

    init {
        timer.schedule(object : TimerTask() {
            override fun run() = synchronize()
        }, 0L, SYNC_INTERVAL_MS)
    }

    override fun getUtcTimestampMs(): Long = System.currentTimeMillis() + offsetMs

    override fun dispose() = timer.cancel()

    private fun synchronize() {
        configService.config.liveConfig.synchronization
            .filter { it.method == LiveSynchronizationMethod.Ntp }
            .firstNotNullOfOrNull { runCatching { queryOffset(it.source) }.getOrNull() }
            ?.let { offsetMs = it }
    }

    /**
     * One SNTP exchange: the offset is the server's transmit time less the midpoint of the local
     * send and receive times.
     */
    private fun queryOffset(host: String): Long = DatagramSocket().use { socket ->
        socket.soTimeout = TIMEOUT_MS
        val request = ByteArray(48).also { it[0] = 0x1B }
        val address = InetAddress.getByName(host)
        val sent = System.currentTimeMillis()
        socket.send(DatagramPacket(request, request.size, address, 123))
        val response = DatagramPacket(ByteArray(48), 48)
        socket.receive(response)
        val received = System.currentTimeMillis()
        val data = response.data
        var seconds = 0L
        var fraction = 0L
        for (i in 40..43) seconds = (seconds shl 8) or (data[i].toLong() and 0xFF)
        for (i in 44..47) fraction = (fraction shl 8) or (data[i].toLong() and 0xFF)
        val serverMs = (seconds - NTP_EPOCH_OFFSET_S) * 1000 + fraction * 1000 / 0x100000000L
        serverMs - (sent + received) / 2
    }

    private companion object {
        const val SYNC_INTERVAL_MS = 60_000L
        const val TIMEOUT_MS = 5_000
        const val NTP_EPOCH_OFFSET_S = 2_208_988_800L
    }
}
