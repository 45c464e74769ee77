package com.bitmovin.player.api.drm

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This class contains the essential information necessary for a player to comply with the
 * ClearKey DRM requirements of a secured media source.
 *
 * @param key base64 encoded key
 * @param kid base64 encoded key id, defaults to null
 */
@Suppress("LineLength")
@Parcelize
data class ClearKeyConfigEntry(
    val key: String,
    val kid: String? = null,
) : Parcelable
