package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.util.DeviceInfo
import com.google.android.exoplayer2.drm.DrmSessionManager

/**
 * Registry to keep track of DRM session managers for each DRM data configuration, stored in a map keyed by the
 * config.
 */
internal class DrmSessionManagerRegistry {
    private val sessionManagers = mutableMapOf<DrmConfigKey, ReleasingDrmSessionManager>()

    /**
     * Returns null when no manager is registered for this config's key.
     */
    fun getSessionManager(drmConfig: DrmConfig): DrmSessionManager? = sessionManagers[drmConfig.toKey()]

    /**
     * Register a DRM session manager with a configuration. If a manager is already present for the config then an
     * [IllegalStateException] is thrown.
     */
    fun registerSessionManager(
        drmConfig: DrmConfig,
        drmSessionManager: ReleasingDrmSessionManager,
    ) {
        // A duplicate throws before prepare, so a rejected manager is never prepared or stored.
        check(sessionManagers[drmConfig.toKey()] == null) {
            "drm session manager already present for this config."
        }
        drmSessionManager.prepare()
        sessionManagers[drmConfig.toKey()] = drmSessionManager
    }

    fun releaseAll() {
        // Below SDK 18 nothing is released and the map keeps all managers.
        if (DeviceInfo.sdkVersion < 18) {
            return
        }
        sessionManagers.forEach { (_, drmSessionManager) ->
            drmSessionManager.releaseSessions()
        }
        // Cleared after releasing, so the same configs can be registered again.
        sessionManagers.clear()
    }
}
