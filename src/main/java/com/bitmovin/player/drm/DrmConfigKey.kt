package com.bitmovin.player.drm

import java.util.UUID

/**
 * Equality covers all three fields. Configs that differ only in license URL or keep-alive map to
 * different managers.
 */
internal data class DrmConfigKey(
    val uuid: UUID,
    val licenseUrl: String?,
    val shouldKeepDrmSessionsAlive: Boolean,
)
