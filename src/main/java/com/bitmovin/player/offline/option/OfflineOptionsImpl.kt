package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry

/**
 * Holds the video, audio and text entries plus an optional thumbnail entry. thumbnailOption may be
 * null.
 */
internal class OfflineOptionsImpl(
    override val videoOptions: List<VideoOfflineOptionEntry>,
    override val audioOptions: List<AudioOfflineOptionEntry>,
    override val textOptions: List<TextOfflineOptionEntry>,
    override val thumbnailOption: ThumbnailOptionEntry2?
) : ExtendedContentOptions
