package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaTrack

/**
 * Converts the [MediaTrack] instance to the [AudioTrack].
 * One of the track name available attributes will be used for the audio track name, otherwise
 * the track id will be used. The language is set to the track's language.
 */
internal fun MediaTrack.toAudioTrack(): AudioTrack =
    AudioTrack(s(), x() ?: v() ?: u().toString(), u().toString(), language = v())

/**
 * Converts the [MediaTrack] instance to the [SubtitleTrack].
 * One of the track name available attributes will be used for the subtitle track name, otherwise
 * the id will be used. The language is set to the track's language.
 */
internal fun MediaTrack.toSubtitleTrack(): SubtitleTrack =
    SubtitleTrack(s(), t(), x() ?: v() ?: u().toString(), u().toString(), language = v())
