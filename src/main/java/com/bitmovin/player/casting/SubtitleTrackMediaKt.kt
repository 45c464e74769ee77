/*
 * Converts subtitle tracks into Cast text tracks of the subtitles subtype. Each track is numbered
 * by its list position, and its content type comes either from its MIME type or from its URL. The
 * player's track roles are mapped to Cast role strings, and any role without a mapping is dropped.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.quality.TrackRole
import com.bitmovin.player.util.support.Util
import com.google.android.gms.cast.MediaTrack

internal fun List<SubtitleTrack>.toMediaTracks(): List<MediaTrack> =
    mapIndexed { index, track -> track.toMediaTrack(index.toLong()) }

internal fun SubtitleTrack.toMediaTrack(id: Long): MediaTrack =
    MediaTrack.Builder(id, MediaTrack.TYPE_TEXT).apply {
        setName(label)
        setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
        setContentId(url)
        setLanguage(language)
        setRoles(mediaTrackRoles)
        // When no MIME type is set, it is derived from the track URL.
        setContentType(mimeType ?: Util.getMimeTypeByUrl(url))
    }.build()

private val SubtitleTrack.mediaTrackRoles: List<String>
    get() {
        var trackRoles = roles
        // A forced track always carries the forced-subtitle role.
        if (isForced && trackRoles.none { it.value == TrackRole.ForcedSubtitle.value }) {
            trackRoles = trackRoles + MediaTrackRole("", TrackRole.ForcedSubtitle.value)
        }
        // For example, a forced track with only the Main role yields "main" and then
        // "forced_subtitle". Duplicate roles are kept.
        return trackRoles.mapNotNull { role ->
            when (role.value) {
                TrackRole.Main.value -> "main"
                TrackRole.Alternate.value -> "alternate"
                TrackRole.Supplementary.value -> "supplementary"
                TrackRole.Commentary.value -> "commentary"
                TrackRole.Dub.value -> "dub"
                TrackRole.Emergency.value -> "emergency"
                TrackRole.Caption.value -> "caption"
                TrackRole.Subtitle.value -> "subtitle"
                TrackRole.Sign.value -> "sign"
                TrackRole.Description.value -> "description"
                TrackRole.ForcedSubtitle.value -> "forced_subtitle"
                else -> null
            }
        }
    }
