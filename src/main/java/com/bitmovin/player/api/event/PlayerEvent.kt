package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.media.subtitle.Cue
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.ui.ScalingMode
import com.bitmovin.player.api.vr.orientation.ViewingDirection

/**
 * Events of the player as a whole. Times are in seconds.
 */
sealed class PlayerEvent : Event() {
    data class Error @JvmOverloads constructor(
        override val code: PlayerErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : PlayerEvent(), ErrorEvent

    data class Warning(
        override val code: PlayerWarningCode,
        override val message: String,
    ) : PlayerEvent(), WarningEvent

    /** A source was loaded and the player is active. */
    /** The player license was granted; [data] carries what the licensing server sent along. */
    data class LicenseValidated(val data: com.bitmovin.player.api.event.data.LicenseData) : PlayerEvent()

    class Active : PlayerEvent()

    /** The player was unloaded. */
    class Inactive : PlayerEvent()

    /** The player is being destroyed. */
    class Destroy : PlayerEvent()

    /** Enough of the media is loaded to start playback. */
    class Ready : PlayerEvent()

    /** Playback was requested at [time]. */
    data class Play(val time: Double) : PlayerEvent()

    /** Playback was paused at [time]. */
    data class Paused(val time: Double) : PlayerEvent()

    /** Playback is running at [time]. */
    data class Playing(val time: Double) : PlayerEvent()

    /** Playback reached the end. */
    class PlaybackFinished : PlayerEvent()

    /** Playback stalls because the buffer ran empty. */
    class StallStarted : PlayerEvent()

    /** Playback goes on after a stall. */
    class StallEnded : PlayerEvent()

    /** The playback time changed to [time]. */
    data class TimeChanged(val time: Double) : PlayerEvent()

    /** A seek finished. */
    class Seeked : PlayerEvent()

    /** The first frame was rendered. */
    class RenderFirstFrame : PlayerEvent()

    /** The video has a new size. */
    data class VideoSizeChanged(val width: Int, val height: Int, val aspectRatio: Float) : PlayerEvent()

    /** Playback moved from one source of the playlist to the next. */
    data class PlaylistTransition(val from: Source, val to: Source) : PlayerEvent()

    data class ScalingModeChanged(val from: ScalingMode, val to: ScalingMode) : PlayerEvent()

    class FullscreenEnter : PlayerEvent()

    class FullscreenExit : PlayerEvent()

    class FullscreenEnabled : PlayerEvent()

    class FullscreenDisabled : PlayerEvent()

    class PictureInPictureEnter : PlayerEvent()

    class PictureInPictureExit : PlayerEvent()

    data class PictureInPictureAvailabilityChanged(val isPictureInPictureAvailable: Boolean) : PlayerEvent()

    /** A subtitle cue is shown. */
    data class CueEnter(val cue: Cue) : PlayerEvent()

    /** A subtitle cue is hidden. */
    data class CueExit(val cue: Cue) : PlayerEvent()

    /** An ad started. */
    class AdStarted : PlayerEvent()

    /** A cast session is being started. */
    class CastStart : PlayerEvent()

    /** A cast session started on [deviceName]. */
    data class CastStarted(val deviceName: String?) : PlayerEvent()

    class CastStopped : PlayerEvent()

    class CastPaused : PlayerEvent()

    class CastPlaying : PlayerEvent()

    class CastPlaybackFinished : PlayerEvent()

    class CastWaitingForDevice : PlayerEvent()

    /** Metadata of the given [type] is reached in playback. */
    data class Metadata(val metadata: com.bitmovin.player.api.metadata.Metadata, val type: String) : PlayerEvent()

    /** The VR view switched to or from stereo. */
    data class VrStereoChanged(val isStereo: Boolean) : PlayerEvent()

    /** The VR viewing direction moved by more than the configured threshold. */
    data class VrViewingDirectionChange(val from: ViewingDirection, val to: ViewingDirection) : PlayerEvent()

    /** A seek was requested, [from] the current position [to] the target. */
    data class Seek(val from: com.bitmovin.player.api.event.data.SeekPosition, val to: com.bitmovin.player.api.event.data.SeekPosition) : PlayerEvent()

    /** A time shift of a live stream was requested; both values in seconds. */
    data class TimeShift(val position: Double, val target: Double) : PlayerEvent()

    class TimeShifted : PlayerEvent()

    /** The playhead left the DVR window of a live stream. */
    class DvrWindowExceeded : PlayerEvent()

    class Muted : PlayerEvent()

    class Unmuted : PlayerEvent()

    /** [droppedFrames] were dropped over the last [time] seconds. */
    data class DroppedVideoFrames(val droppedFrames: Int, val time: Double) : PlayerEvent()

    data class Impression(val data: com.bitmovin.player.api.event.data.ImpressionData) : PlayerEvent()

    /** The quality being played changed. */
    data class VideoPlaybackQualityChanged(
        val oldVideoQuality: com.bitmovin.player.api.media.video.quality.VideoQuality?,
        val newVideoQuality: com.bitmovin.player.api.media.video.quality.VideoQuality?,
    ) : PlayerEvent()

    data class AudioPlaybackQualityChanged(
        val oldAudioQuality: com.bitmovin.player.api.media.audio.quality.AudioQuality?,
        val newAudioQuality: com.bitmovin.player.api.media.audio.quality.AudioQuality?,
    ) : PlayerEvent()
}
