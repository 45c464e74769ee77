package com.bitmovin.player.source.smooth;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.exoplayer.source.RequestTypeMapper;

public final class SmoothRequestMapper {
  public static final HttpRequestType getRequestType(com.google.android.exoplayer2.source.smoothstreaming.manifest.a_2 manifest, int trackIndex) {
    return mapRequestType(manifest, trackIndex);
  }

  /**
   * The manifest must be non-null, and streamIndex must lie within manifest.f. Otherwise a
   * NullPointerException or an ArrayIndexOutOfBoundsException is thrown.
   */
  private static final HttpRequestType mapRequestType(com.google.android.exoplayer2.source.smoothstreaming.manifest.a_2 manifest, int streamIndex) {
    return RequestTypeMapper.fromTrackType(getStreamType(manifest, streamIndex));
  }

  private static final int getStreamType(com.google.android.exoplayer2.source.smoothstreaming.manifest.a_2 manifest, int streamIndex) {
    return manifest.f[streamIndex].a;
  }
}
