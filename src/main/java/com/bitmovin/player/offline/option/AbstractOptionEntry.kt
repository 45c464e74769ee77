package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey

internal abstract class AbstractOptionEntry(
    override val id: String?,
    override val bitrate: Int,
    override val mimeType: String?,
    override val codecs: String?,
    override val language: String?,
    private val streamKey: StreamKey,
    override val state: OfflineOptionEntryState
) : TrackOptionEntry {

    /**
     * Transient, so a chosen action is not serialized with the entry. A non-null action is checked
     * against the entry's state first, while null always clears it unchecked.
     */
    @Transient
    override var action: OfflineOptionEntryAction? = null
        set(value) {
            if (value == null) {
                field = null
                return
            }

            validateAction(state, value)
            field = value
        }

    override fun getSelection(): StreamKey = streamKey

}
