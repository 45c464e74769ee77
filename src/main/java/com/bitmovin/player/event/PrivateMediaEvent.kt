package com.bitmovin.player.event

import b8.c_2
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

/**
 * Sealed, so a when over these cases needs no else; a new case breaks such whens.
 */
internal sealed class PrivateMediaEvent : PrivateCastEvent() {
    data class SubtitleAdded(@c_2("subtitle") val subtitleTrack: SubtitleTrack) : PrivateMediaEvent()
    data class SubtitleRemoved(@c_2("subtitle") val subtitleTrack: SubtitleTrack) : PrivateMediaEvent()
    data class AudioAdded(@c_2("track") val audioTrack: AudioTrack, val time: Double) : PrivateMediaEvent()
    data class AudioRemoved(@c_2("track") val audioTrack: AudioTrack, val time: Double) : PrivateMediaEvent()
    data class SourceLoaded(val newManifest: String) : PrivateMediaEvent()
}
