package com.bitmovin.player.api.media

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A role of a media track, as given by the manifest (e.g. a DASH Role or Accessibility element).
 */
@Parcelize
data class MediaTrackRole(
    val schemeIdUri: String,
    val value: String? = null,
    val id: String? = null,
) : Parcelable
