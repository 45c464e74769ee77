package com.bitmovin.player.api.deficiency

import com.bitmovin.player.json.ErrorCodeAdapter
import com.google.gson.annotations.JsonAdapter

/**
 * An enum describing the source-related [error codes][ErrorCode].
 *
 * @see ErrorCode
 */
@JsonAdapter(ErrorCodeAdapter::class)
enum class SourceErrorCode(override val value: Int) : ErrorCode {
    /** Generic error type for source-related errors. */
    General(2001),

    /** Generic DRM error. */
    DrmGeneral(2301),

    /**
     * This error occurs if content is DRM encrypted but there's no suitable DRM scheme available
     * for decryption.
     */
    DrmUnsupported(2304),

    /**
     * An error occurred when executing a DRM request (i.e. requesting a DRM key from a DRM server).
     */
    DrmRequestFailed(2305),

    /**
     * This error occurs when a DRM license or key has expired.
     */
    DrmKeyExpired(2308),
    ;

    companion object {
        /**
         * The map is built on first lookup only and reused by every later call.
         */
        private val map by lazy(CodeMapInitializer)

        /**
         * Returns null for a value no entry carries, e.g. fromValue(2002) is null because the enum
         * has no 2002.
         */
        @JvmStatic
        fun fromValue(code: Int) = map[code]

        private object CodeMapInitializer : () -> Map<Int, SourceErrorCode> {
            override fun invoke() = values().associateBy { it.value }
        }
    }
}
