package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.subtitle.SubtitleController2
import com.google.android.gms.cast.framework.media.RemoteMediaClient

/**
 * Returns a list of available audio tracks for the currently buffered MediaItem.
 */
internal fun RemoteMediaClient.getAudioTracks(): List<AudioTrack> = l().audioTracks

/**
 * Returns a list of currently available subtitle tracks for the queued MediaItem buffered or
 * about to be buffered on the cast receiver. The list will always include
 * the [SubtitleController2.SUBTITLE_OFF] track as the last element.
 */
internal fun RemoteMediaClient.getSubtitleTracks(): List<SubtitleTrack> =
    (l().subtitleTracks + listOf(SubtitleController2.SUBTITLE_OFF))
