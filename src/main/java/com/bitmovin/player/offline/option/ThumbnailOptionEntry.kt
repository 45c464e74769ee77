/*
 * Thumbnail entry with bitrate -1 and no mime type, codecs or language; its stream key defaults to
 * StreamKey(0,0,0).
 */
package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey

internal class ThumbnailOptionEntry(
    id: String?,
    trackKey: StreamKey = StreamKey(0, 0, 0),
    state: OfflineOptionEntryState
) : AbstractOptionEntry(id, -1, null, null, null, trackKey, state), ThumbnailTrackOptionEntry
