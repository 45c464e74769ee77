package com.bitmovin.player.casting

import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.subtitle.SubtitleController2
import com.bitmovin.player.util.millisToSeconds
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

/**
 * A null status, or a null anywhere along the chain, yields an empty list.
 */
internal val MediaStatus?.audioMediaTracks: List<MediaTrack>
    get() = this?.C()?.B()?.filter { it.A() == MediaTrack.TYPE_AUDIO } ?: emptyList()

/**
 * Keeps text tracks only, further narrowed by subtype below.
 */
internal val MediaStatus?.subtitleMediaTracks: List<MediaTrack>
    get() = this?.C()?.B()
        ?.filter { it.A() == MediaTrack.TYPE_TEXT }
        ?.filter {
            // Text tracks with another subtype, such as chapters or metadata, are excluded. -1 is
            // accepted alongside the named subtypes.
            listOf(
                MediaTrack.SUBTYPE_CAPTIONS,
                MediaTrack.SUBTYPE_SUBTITLES,
                MediaTrack.SUBTYPE_NONE,
                -1,
            ).contains(it.z())
        }
        ?: emptyList()

/**
 * List of available audio tracks that are buffered by the cast receiver.
 */
val MediaStatus?.audioTracks: List<AudioTrack>
    get() = audioMediaTracks.map { it.toAudioTrack() }

/**
 * Returns currently available subtitle tracks that are buffered on the cast receiver.
 */
internal val MediaStatus?.subtitleTracks: List<SubtitleTrack>
    get() = subtitleMediaTracks.map { it.toSubtitleTrack() }

/**
 * Currently buffered position of the media that is playing on the cast receiver in seconds.
 */
val MediaStatus?.positionSeconds: Double
    get() = this?.L()?.millisToSeconds() ?: 0.0

/**
 * Whether the cast receiver is idle because the media finished playing.
 */
val MediaStatus?.isIdle: Boolean
    get() = this?.E() == MediaStatus.PLAYER_STATE_IDLE
            && this?.x() == MediaStatus.IDLE_REASON_FINISHED

/**
 * The volume as a value between 0 (inclusive) and 100 (inclusive).
 */
val MediaStatus?.volumePercent: Int
    get() = this?.let { mediaStatus ->
        mediaStatus.M().times(100).toInt()
    } ?: 0

/**
 * Returns the currently playing position inside the live window
 * defined by the seekable duration of the currently buffered MediaItem on the cast receiver
 * in seconds measured from the start of the live window.
 */
val MediaStatus?.liveWindowPosition: Double
    get() = this?.let { mediaStatus ->
        mediaStatus.A()?.let { seekableRange ->
            (mediaStatus.L() - seekableRange.s()).coerceAtLeast(0L).millisToSeconds()
        }
    } ?: 0.0

/**
 * The duration of the live seekable range on the cast receiver in seconds.
 */
val MediaStatus?.seekableDuration: Double
    get() = this?.A()?.let { seekableRange ->
        (seekableRange.t() - seekableRange.s()).coerceAtLeast(0L)
    }?.millisToSeconds() ?: 0.0

/**
 * All state checks return false for a null status, because null never equals a state constant.
 */
val MediaStatus?.isBuffering: Boolean
    get() = this?.E() == MediaStatus.PLAYER_STATE_BUFFERING

/**
 * Buffering does not count as playing here. Use isActive to include it.
 */
val MediaStatus?.isPlaying: Boolean
    get() = this?.E() == MediaStatus.PLAYER_STATE_PLAYING

/**
 * Returns true while playing or buffering. Example: a BUFFERING status gives isPlaying false but
 * isActive true.
 */
val MediaStatus?.isActive: Boolean
    get() = this?.E() == MediaStatus.PLAYER_STATE_PLAYING ||
            this?.E() == MediaStatus.PLAYER_STATE_BUFFERING

/**
 * Returns false for idle, buffering and playing, so it is not the negation of isActive.
 */
val MediaStatus?.isPaused: Boolean
    get() = this?.E() == MediaStatus.PLAYER_STATE_PAUSED

/**
 * Returns the active audio track currently buffered on the cast receiver for the
 * queued audio item. Checks the active track id from the [MediaStatus] and maps
 * it among the currently [availableAudioTracks] list to find the active track.
 * Returns null if no active audio track is found.
 */
internal fun MediaStatus?.getActiveAudioTrack(availableAudioTracks: List<AudioTrack>): AudioTrack? =
    findActiveTrack(availableAudioTracks)

/**
 * Returns the active (buffered on the cast receiver for the queued MediaItem)
 * subtitle track among currently [availableSubtitleTracks].
 * Returns always a track, but if the subtitles are turned off or not buffered on the cast receiver,
 * returns the [SubtitleController2.SUBTITLE_OFF] track.
 */
internal fun MediaStatus?.getActiveSubtitleTrack(
    availableSubtitleTracks: List<SubtitleTrack>,
): SubtitleTrack =
    findActiveTrack(availableSubtitleTracks) ?: SubtitleController2.SUBTITLE_OFF

/**
 * Finds and returns an active [Track] among the [tracks] list
 * for the [MediaStatus] by internal
 * id of the track, returns the first matching track form the [tracks] list.
 *
 * @param tracks The list of tracks to find the active track from.
 * @return The active track among the [tracks] list, or null if no active track was found.
 */
private fun <T> MediaStatus?.findActiveTrack(tracks: List<T>): T? where T : Track =
    tracks.find { track ->
        // ignore the subtitle off track
        track.id != SubtitleController2.SUBTITLE_OFF.id &&
                this?.s()?.contains(track.id.toLong()) == true
    }
