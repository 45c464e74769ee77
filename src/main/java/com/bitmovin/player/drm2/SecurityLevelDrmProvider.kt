package com.bitmovin.player.drm2

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.deficiency.DeficiencyService
import com.google.android.exoplayer2.drm.c0_2
import com.google.android.exoplayer2.drm.g0_2
import com.google.android.exoplayer2.drm.z_2
import com.google.android.exoplayer2.util.b_2

import java.util.UUID

internal class SecurityLevelDrmProvider(
    private val deficiencyService: DeficiencyService,
    private val drmConfig: DrmConfig,
) : c0_2.c_2 {

    override fun acquireExoMediaDrm(uuid: UUID): c0_2 {
        try {
            val exoMediaDrm: g0_2 = g0_2.z(uuid)
            // Only a Widevine config with a preferred level changes the property; otherwise the
            // instance is returned unchanged.
            val preferredSecurityLevel: String = (drmConfig as? WidevineConfig)?.preferredSecurityLevel ?: return exoMediaDrm

            try {
                // A rejected level only raises a warning; the same instance is still returned.
                exoMediaDrm.A("securityLevel", preferredSecurityLevel)
            } catch (e: Exception) {
                deficiencyService.emitWarning(
                    SourceWarningCode.DrmSecurityLevelEnforcementFailed,
                    arrayOf(preferredSecurityLevel)
                )
            }
            return exoMediaDrm
        } catch (e: UnsupportedDrmException) {
            b_2.c("Player", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        }
        // Reached only after UnsupportedDrmException, so callers always get a non-null instance;
        // other exceptions propagate.
        return z_2()
    }
}
