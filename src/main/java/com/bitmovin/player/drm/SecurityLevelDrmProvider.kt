/*
 * Creates the platform MediaDrm for the requested scheme UUID. When the config is a WidevineConfig
 * with a preferred security level, that level is applied. A failure to apply the level is reported
 * as a warning, and the instance is still returned. If the scheme is unsupported, the error is
 * logged and a DummyExoMediaDrm is returned instead. Any other exception from creation propagates
 * to the caller.
 */
package com.bitmovin.player.drm

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.deficiency.DeficiencyService
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.util.Log

import java.util.UUID

internal class SecurityLevelDrmProvider(
    private val deficiencyService: DeficiencyService,
    private val drmConfig: DrmConfig,
) : ExoMediaDrm.Provider {

    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        try {
            val exoMediaDrm: FrameworkMediaDrm = FrameworkMediaDrm.newInstance(uuid)
            // For a non-Widevine config, or a null preferred level, the instance is returned
            // untouched.
            val preferredSecurityLevel: String = (drmConfig as? WidevineConfig)?.preferredSecurityLevel ?: return exoMediaDrm

            try {
                exoMediaDrm.setPropertyString("securityLevel", preferredSecurityLevel)
            } catch (e: Exception) {
                // The warning carries the requested level. The returned instance keeps whatever
                // level it already had.
                deficiencyService.reportWarning(
                    SourceWarningCode.DrmSecurityLevelEnforcementFailed,
                    preferredSecurityLevel
                )
            }
            return exoMediaDrm
        } catch (e: UnsupportedDrmException) {
            Log.e("Player", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        }
        // This line is reached only after UnsupportedDrmException.
        return DummyExoMediaDrm()
    }
}
