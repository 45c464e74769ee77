/*
 * Text track entry that adds no fields of its own; it only gives the shared fields the
 * TextOfflineOptionEntry type.
 */
package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry
import com.google.android.exoplayer2.offline.StreamKey

internal class TextOptionEntry(
    id: String?,
    bitrate: Int,
    mimeType: String?,
    codecs: String?,
    language: String?,
    streamKey: StreamKey,
    state: OfflineOptionEntryState
) : AbstractOptionEntry(id, bitrate, mimeType, codecs, language, streamKey, state),
    TextOfflineOptionEntry
