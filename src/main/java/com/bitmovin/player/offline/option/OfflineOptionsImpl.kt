/*
 * Plain holder for the video, audio and text option lists and an optional thumbnail entry, exposed
 * through ExtendedContentOptions getters. The lists are returned as given, without copying.
 */
package com.bitmovin.player.offline.option

import com.bitmovin.player.api.offline.options.AudioOfflineOptionEntry
import com.bitmovin.player.api.offline.options.TextOfflineOptionEntry
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry

internal class OfflineOptionsImpl(
    private val videoOptions: List<VideoOfflineOptionEntry>,
    private val audioOptions: List<AudioOfflineOptionEntry>,
    private val textOptions: List<TextOfflineOptionEntry>,
    private val thumbnailOption: ThumbnailTrackOptionEntry?
) : ExtendedContentOptions {
    override fun getVideoOptions(): List<VideoOfflineOptionEntry> = videoOptions
    override fun getAudioOptions(): List<AudioOfflineOptionEntry> = audioOptions
    override fun getTextOptions(): List<TextOfflineOptionEntry> = textOptions
    /**
     * Null when no thumbnail option was supplied.
     */
    override fun getThumbnailOption(): ThumbnailTrackOptionEntry? = thumbnailOption
}
