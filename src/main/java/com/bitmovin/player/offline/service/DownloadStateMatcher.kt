package com.bitmovin.player.offline.service

/**
 * Only content and track identifier are compared with equals, so states that differ in any other
 * property still count as the same download.
 */
object DownloadStateMatcher {

    /**
     * Determines whether two [BitmovinDownloadState] instances refer to the same download.
     *
     * Matches based on the following criteria:
     * - Equality of the `offlineContent` property.
     * - Equality of the `trackIdentifier` property.
     *
     * @param other The other instance to compare.
     * @return `true` if both represent the same download; otherwise, `false`.
     */
    @JvmStatic
    fun BitmovinDownloadState.isSameDownload(other: BitmovinDownloadState) =
        offlineContent == other.offlineContent &&
            trackIdentifier == other.trackIdentifier
}
