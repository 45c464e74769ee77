/*
 * Defines the closed set of media-related cast events, whose fields are mapped to JSON through
 * Gson.
 */
package com.bitmovin.player.event

import com.google.gson.annotations.SerializedName
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack

internal sealed class PrivateMediaEvent : PrivateCastEvent() {
    /**
     * Gson reads and writes this field under the key subtitle rather than subtitleTrack.
     */
    data class SubtitleAdded(@SerializedName("subtitle") val subtitleTrack: SubtitleTrack) : PrivateMediaEvent()
    data class SubtitleRemoved(@SerializedName("subtitle") val subtitleTrack: SubtitleTrack) : PrivateMediaEvent()
    /**
     * The audio track maps to the key track, while time keeps its own name.
     */
    data class AudioAdded(@SerializedName("track") val audioTrack: AudioTrack, val time: Double) : PrivateMediaEvent()
    data class AudioRemoved(@SerializedName("track") val audioTrack: AudioTrack, val time: Double) : PrivateMediaEvent()
    data class SourceLoaded(val newManifest: String) : PrivateMediaEvent()
}
