/*
 * Looks up a thumbnail for a time, disposable per source.
 */
package com.bitmovin.player.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core.SourceDisposable;

public interface ThumbnailProvider extends SourceDisposable {
    Thumbnail getThumbnail(double time);
}
