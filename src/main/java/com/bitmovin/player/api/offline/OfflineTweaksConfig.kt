package com.bitmovin.player.api.offline

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Different configurable offline settings
 */
@Parcelize
data class OfflineTweaksConfig @JvmOverloads constructor(
    /**
     * Determines whether offline DRM licenses should be automatically released and / or renewed, or if these actions should be handled independently.
     */
    val shouldAutomaticallyHandleDrmLicenses: Boolean = true
) : Parcelable
