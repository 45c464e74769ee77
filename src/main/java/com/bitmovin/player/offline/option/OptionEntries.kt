package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry

/**
 * Built only from the video, audio and text options. The thumbnail option is never passed in.
 */
internal fun OfflineContentOptions.getAllOptionEntries(): List<OfflineOptionEntry> =
    gd.j_2.R(
        gd.j_2.R(videoOptions, audioOptions),
        textOptions
    )
