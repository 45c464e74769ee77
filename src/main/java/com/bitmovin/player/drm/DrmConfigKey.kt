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

/** The registry key of this config: scheme, license URL and keep-alive. */
internal fun com.bitmovin.player.api.drm.DrmConfig.toKey() = DrmConfigKey(uuid, licenseUrl, shouldKeepDrmSessionsAlive)
