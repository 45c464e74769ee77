package com.bitmovin.player.api.drm

import com.google.android.exoplayer2.C
import kotlinx.parcelize.Parcelize

/**
 * This class contains the essential information necessary for a player to comply with the
 * ClearKey DRM requirements of a secured media source.
 * This class consists of one or more entries, each one consisting of a base64 encoded key
 * and (optional) key id.
 *
 * @param entries one or more key entries to be used with this DRM config
 */
@Suppress("LineLength")
@Parcelize
class ClearKeyConfig(vararg val entries: ClearKeyConfigEntry) :
    DrmConfig(
        null,
        C.CLEARKEY_UUID,
    ) {

    /**
     * This class contains the essential information necessary for a player to comply with the
     * ClearKey DRM requirements of a secured media source.
     *
     * @param key base64 encoded key
     * @param kid base64 encoded key id, defaults to null
     */
    constructor(
        key: String,
        kid: String? = null,
    ) : this(
        ClearKeyConfigEntry(key, kid),
    )
}
