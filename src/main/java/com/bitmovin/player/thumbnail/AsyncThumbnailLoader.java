/*
 * Declares one call taking a thumbnail track URL and a continuation.
 */
package com.bitmovin.player.thumbnail;

public interface AsyncThumbnailLoader {
    Object loadThumbnailTrack(String url, id.d_2<? super ThumbnailLoadResult> continuation);
}
