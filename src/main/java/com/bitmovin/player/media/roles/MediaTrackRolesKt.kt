/*
 * Turns an ExoPlayer Format's role and selection bit flags into the player's media track roles and
 * flag checks. It also decides whether a role matching level passes a media filter. Each flag is
 * tested on its own, so a format can yield several roles or none.
 */
package com.bitmovin.player.media.roles

import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.quality.TrackRole
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format

private const val ROLE_SCHEME_DASH = "urn:mpeg:dash:role:2011"

// Role flag marking a forced subtitle track
private const val ROLE_FLAG_FORCED_SUBTITLE = 0x100000

/**
 * Roles are added in this fixed order and all carry the DASH role scheme. For example, roleFlags
 * with both the main and commentary bits set gives [Main, Commentary], and zero gives an empty
 * list.
 */
internal fun Format.toMediaTrackRoles(): List<MediaTrackRole> = buildList {
    if (roleFlags and C.ROLE_FLAG_MAIN != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Main.value))
    if (roleFlags and C.ROLE_FLAG_ALTERNATE != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Alternate.value))
    if (roleFlags and C.ROLE_FLAG_SUPPLEMENTARY != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Supplementary.value))
    if (roleFlags and C.ROLE_FLAG_COMMENTARY != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Commentary.value))
    if (roleFlags and C.ROLE_FLAG_DUB != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Dub.value))
    if (roleFlags and C.ROLE_FLAG_EMERGENCY != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Emergency.value))
    if (roleFlags and C.ROLE_FLAG_CAPTION != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Caption.value))
    if (roleFlags and C.ROLE_FLAG_SUBTITLE != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Subtitle.value))
    if (roleFlags and C.ROLE_FLAG_SIGN != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Sign.value))
    if (roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.Description.value))
    if (roleFlags and ROLE_FLAG_FORCED_SUBTITLE != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.ForcedSubtitle.value))
    if (roleFlags and C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY != 0) add(MediaTrackRole(ROLE_SCHEME_DASH, TrackRole.EnhancedAudioIntelligibility.value))
}

/**
 * True when either the forced-subtitle role bit or the forced selection flag is set.
 */
internal fun Format.hasForcedSubtitle(): Boolean {
    return roleFlags and ROLE_FLAG_FORCED_SUBTITLE == ROLE_FLAG_FORCED_SUBTITLE ||
        selectionFlags and C.SELECTION_FLAG_FORCED == C.SELECTION_FLAG_FORCED
}

internal fun Format.hasTrickPlayFlag(): Boolean {
    return roleFlags and C.ROLE_FLAG_TRICK_PLAY == C.ROLE_FLAG_TRICK_PLAY
}

/**
 * Strict needs a level of at least 4 and Loose at least 3, so a level of 3 passes Loose but not
 * Strict. None accepts any level.
 */
internal fun MediaFilter.matchesFilter(mediaTrackRoleMatchingLevel: Int): Boolean = when (this) {
    MediaFilter.Strict -> mediaTrackRoleMatchingLevel >= 4
    MediaFilter.Loose -> mediaTrackRoleMatchingLevel >= 3
    MediaFilter.None -> true
}
