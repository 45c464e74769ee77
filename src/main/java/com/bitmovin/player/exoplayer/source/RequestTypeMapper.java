/*
 * Maps an integer track type to the HTTP request type reported for media loads.
 */
package com.bitmovin.player.exoplayer.source;

import com.bitmovin.player.api.network.HttpRequestType;

public final class RequestTypeMapper {
  public static final HttpRequestType fromTrackType(int trackType) {
    HttpRequestType result;
    switch (trackType) {
      case 1:
        result = HttpRequestType.MediaAudio;
        break;
      case 2:
        result = HttpRequestType.MediaVideo;
        break;
      case 3:
        result = HttpRequestType.MediaSubtitles;
        break;
      // Any value other than 1, 2 or 3 yields Unknown, including the -1 that
      // ChunkPositionUtils.primaryTrackType returns for non-chunk loaders.
      default:
        result = HttpRequestType.Unknown;
    }
    return result;
  }
}
