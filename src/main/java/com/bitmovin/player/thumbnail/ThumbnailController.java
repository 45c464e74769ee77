package com.bitmovin.player.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.util.Resolution;

import java.util.List;

public interface ThumbnailController {
    void clear();

    Thumbnail getThumbnailAt(double time, Resolution resolution);

    /**
     * The wildcard accepts lists of any ThumbnailTrack subtype and allows no additions to them.
     */
    void setThumbnailTracks(List<? extends ThumbnailTrack> list);
}
