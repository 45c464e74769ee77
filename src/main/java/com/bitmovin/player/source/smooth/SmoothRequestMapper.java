package com.bitmovin.player.source.smooth;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.exoplayer.source.RequestTypeMapper;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifest;

public final class SmoothRequestMapper {
  public static final HttpRequestType getRequestType(SsManifest manifest, int trackIndex) {
    return mapRequestType(manifest, trackIndex);
  }

  /**
   * The manifest must be non-null, and streamIndex must lie within manifest.streamElements. Otherwise a
   * NullPointerException or an ArrayIndexOutOfBoundsException is thrown.
   */
  private static final HttpRequestType mapRequestType(SsManifest manifest, int streamIndex) {
    return RequestTypeMapper.fromTrackType(getStreamType(manifest, streamIndex));
  }

  private static final int getStreamType(SsManifest manifest, int streamIndex) {
    return manifest.streamElements[streamIndex].type;
  }
}
