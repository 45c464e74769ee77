/*
 * Holds the common fields of an offline option entry, shared by the video, audio, text and
 * thumbnail entries, and returns them through the getters of the Java interfaces. All fields are
 * fixed when the entry is built, except the chosen action, which callers set later and which is
 * checked against the entry's current state.
 */
package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey

internal abstract class AbstractOptionEntry(
    private val entryId: String?,
    private val entryBitrate: Int,
    private val entryMimeType: String?,
    private val entryCodecs: String?,
    private val entryLanguage: String?,
    private val streamKey: StreamKey,
    private val entryState: OfflineOptionEntryState
) : TrackOptionEntry {
    // The api entries are Java interfaces (getters), so the fields are overridden as functions.
    override fun getId(): String? = entryId
    override fun getBitrate(): Int = entryBitrate
    override fun getMimeType(): String? = entryMimeType
    override fun getCodecs(): String? = entryCodecs
    override fun getLanguage(): String? = entryLanguage
    override fun getState(): OfflineOptionEntryState = entryState


    /**
     * Transient, so Java serialization keeps the entry's state but not the pending action.
     */
    @Transient
    private var entryAction: OfflineOptionEntryAction? = null

    override fun getAction(): OfflineOptionEntryAction? = entryAction

    /**
     * Null clears the action without any check; any other value goes through validateAction with
     * the entry's state before it is stored.
     */
    override fun setAction(action: OfflineOptionEntryAction?) {
        if (action == null) {
            entryAction = null
            return
        }
        OfflineOptionEntryKt.validateAction(entryState, action)
        entryAction = action
    }

    override fun getSelection(): StreamKey = streamKey

}
