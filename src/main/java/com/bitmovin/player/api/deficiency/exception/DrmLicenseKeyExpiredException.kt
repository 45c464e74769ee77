package com.bitmovin.player.api.deficiency.exception

/**
 * Exception that is thrown when the DRM license or key has expired.
 *
 * @constructor constructor for DRM license key expired exception, simply forwards all arguments to [RuntimeException]
 */
@Suppress("LineLength")
class DrmLicenseKeyExpiredException(message: String? = null) : RuntimeException(message)
