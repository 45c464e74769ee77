/*
 * Video option entry that adds width, height and frame rate to the shared fields. Everything else
 * goes unchanged to AbstractOptionEntry, which also handles the action and its state check.
 */
package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
import com.google.android.exoplayer2.offline.StreamKey

internal class VideoOptionEntry(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    private val width: Int,
    private val height: Int,
    private val frameRate: Float,
    streamKey: StreamKey,
    state: OfflineOptionEntryState
) : AbstractOptionEntry(id, bitrate, mimeType, codecs, language, streamKey, state),
    VideoOfflineOptionEntry {
    /**
     * Width and height are returned as given; nothing here checks their range.
     */
    override fun getWidth(): Int = width
    override fun getHeight(): Int = height
    override fun getFrameRate(): Float = frameRate
}
