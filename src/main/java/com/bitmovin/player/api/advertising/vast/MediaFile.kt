package com.bitmovin.player.api.advertising.vast

/**
 * A MediaFile represents a creative available for download.
 */
data class MediaFile internal constructor(
    /** The actual URL of the URL media file. */
    val url: String,

    /** The delivery method of the media file. */
    val delivery: MediaFileDeliveryType,

    /** Represents the type of the media file.
     * Common values are of a form `video/<container>` such as `video/mp4` and `video/m4v`
     * and `application/javascript` for VPAID linear creatives,
     * However there is no specific value for fallback video creatives.
     */
    val type: String,

    /** The width in pixels of the media file. */
    val width: Int,

    /** The height in pixels of the media file. */
    val height: Int,

    /** The bitrate of the media file in kilobits per second (kbps). */
    val bitrate: Int?,

    /** Minimum available bitrate of the MediaFile in Kbps when delivery value is `streaming`. */
    val minBitrate: Int?,

    /** Maximum available bitrate of the MediaFile in Kbps when delivery value is `streaming`. */
    val maxBitrate: Int?,

    /** Indicates whether or not the MediaFile should scale to fit the player production
     * playback environment. A value of `true` indicates the asset should scale to fill the video
     * player at runtime; a value of `false` indicates the MediaFile should not scale.
     */
    val scalable: Boolean?,

    /**
     * This tells you whether the MediaFile should preserve the aspect ratio of its content,
     * meaning it should be letterboxed if the CreativeElement dimensions and the dimensions
     * of the MediaFile do not exactly match.
     * A value of true indicates the asset should be letterboxed into the video player window;
     * a value of false indicates the asset should not be letterboxed into the video player window.
     */
    val maintainAspectRatio: Boolean?,

    /** Indicates the mime type of the file.
     * Use `static` for static files (such as a JPG, GIF, or SWF), `iframe` for an HTML page to be
     * loaded in an iframe, or `html` for an HTML file to be included in the ad.
     * Note: A mime type string of "" is also allowed.
     */
    val mediaType: String?,

    /**
     * A string that indicates the codec used. This is typically the codec id defined by
     * RFC 6381, which includes the profile and level. For example, avc1.77.30 indicates h.264,
     * Main Profile, level 3.0.
     */
    val codec: String?,

    /** The size of the file, in bytes. */
    val fileSize: Long?,
)
