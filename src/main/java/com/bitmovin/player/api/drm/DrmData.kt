package com.bitmovin.player.api.drm

/**
 * This is the DRM Data required for DRM playback.
 *
 * @param data DRM data i.e. pssh box
 * @param type type of the given [data][data]
 */
@Suppress("LineLength")
data class DrmData(val data: ByteArray, val type: DrmData.Type) {

    /**
     * A data class would compare the array by reference; this compares its bytes instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DrmData
        if (!data.contentEquals(other.data)) return false
        return type == other.type
    }

    /**
     * Matches equals by hashing array contents, so equal instances get equal hash codes.
     */
    override fun hashCode(): Int = data.contentHashCode() * 31 + type.hashCode()

    /**
     * Type of DRM data
     */
    enum class Type {
        /**
         * PsshBox type.
         */
        PsshBox,
    }
}
