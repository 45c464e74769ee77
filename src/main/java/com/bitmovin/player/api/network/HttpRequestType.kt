package com.bitmovin.player.api.network

/**
 * The type strings are only used for display here.
 */
public enum class HttpRequestType(private val type: String) {
    /** Requests for DASH manifests */
    ManifestDash("manifest/dash"),

    /** Requests for the primary HLS multivariant playlist */
    ManifestHlsMaster("manifest/hls/master"),

    /** Requests for HLS media playlists */
    ManifestHlsVariant("manifest/hls/variant"),

    /** Requests for Smooth Streaming manifests */
    ManifestSmooth("manifest/smooth"),

    /** Requests for media in progressive streams */
    MediaProgressive("media/progressive"),

    /** Requests for audio in DASH and HLS streams */
    MediaAudio("media/audio"),

    /** Requests for video in DASH and HLS streams */
    MediaVideo("media/video"),

    /** Requests for subtitles in DASH and HLS streams */
    MediaSubtitles("media/subtitles"),

    /** Requests for thumbnails in DASH and HLS streams */
    MediaThumbnails("media/thumbnails"),

    /** Requests for Widevine licenses */
    DrmLicenseWidevine("drm/license/widevine"),

    /** Requests for HLS key files */
    KeyHlsAes("key/hls/aes"),

    /** Unknown requests */
    Unknown("unknown");

    /**
     * Prints the path-like value, e.g. MediaVideo becomes "media/video". The constant name is
     * still available through name, which callers should use to look up values.
     */
    override fun toString(): String {
        return this.type
    }
}
