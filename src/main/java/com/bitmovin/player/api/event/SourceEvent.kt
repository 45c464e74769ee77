package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality

/**
 * Events of one source. While the source is active they reach the player's listeners too.
 */
sealed class SourceEvent : Event() {
    data class Error @JvmOverloads constructor(
        override val code: SourceErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : SourceEvent(), ErrorEvent

    data class Warning(
        override val code: SourceWarningCode,
        override val message: String,
    ) : SourceEvent(), WarningEvent

    /** Loading of [source] started. */
    data class Load(val source: Source) : SourceEvent()

    /** [source] is loaded: its manifest is parsed and its tracks and duration are known. */
    data class Loaded(val source: Source) : SourceEvent()

    /** The source was unloaded. */
    class Unloaded : SourceEvent()

    /** Metadata of the given [type] was found in the manifest. */
    data class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()

    /** A request of the source finished; [downloadTime] is in seconds, [size] in bytes. */
    data class DownloadFinished(
        val downloadType: HttpRequestType,
        val url: String,
        val lastRedirectLocation: String?,
        val downloadTime: Double,
        val httpStatus: Int,
        val size: Long,
        val isSuccess: Boolean,
    ) : SourceEvent()

    /** The duration of the source changed; seconds, POSITIVE_INFINITY for live. */
    data class DurationChanged(val from: Double, val to: Double) : SourceEvent()

    data class DrmDataParsed(val drmData: com.bitmovin.player.api.drm.DrmData) : SourceEvent()

    data class AudioAdded(val audioTrack: AudioTrack, val time: Double) : SourceEvent()
    data class AudioRemoved(val audioTrack: AudioTrack, val time: Double) : SourceEvent()
    data class AudioChanged(val oldAudioTrack: AudioTrack?, val newAudioTrack: AudioTrack?) : SourceEvent()

    data class SubtitleAdded(val subtitleTrack: SubtitleTrack) : SourceEvent()
    data class SubtitleRemoved(val subtitleTrack: SubtitleTrack) : SourceEvent()
    data class SubtitleChanged(val oldSubtitleTrack: SubtitleTrack?, val newSubtitleTrack: SubtitleTrack?) : SourceEvent()

    /** The quality selected for playback changed. */
    data class VideoQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()
    data class AudioQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()

    /** The quality being downloaded changed. */
    data class VideoDownloadQualityChanged(val oldVideoQuality: VideoQuality?, val newVideoQuality: VideoQuality?) : SourceEvent()
    data class AudioDownloadQualityChanged(val oldAudioQuality: AudioQuality?, val newAudioQuality: AudioQuality?) : SourceEvent()
}
