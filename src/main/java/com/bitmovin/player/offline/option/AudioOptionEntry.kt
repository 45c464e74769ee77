/*
 * Audio option entry that adds channel count and sample rate to the shared fields. It passes every
 * other argument unchanged to AbstractOptionEntry.
 */
package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey

internal class AudioOptionEntry(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    private val channelCount: Int,
    private val sampleRate: Int,
    streamKey: StreamKey,
    state: OfflineOptionEntryState
) : AbstractOptionEntry(id, bitrate, mimeType, codecs, language, streamKey, state), AudioOfflineOptionEntry {
    /**
     * Returned as given; no unit or range is checked here.
     */
    override fun getChannelCount(): Int = channelCount
    override fun getSampleRate(): Int = sampleRate
}
