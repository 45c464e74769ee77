package com.bitmovin.player.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter;

import cd.a_2;
import zb.b_2;

/**
 * get() resolves all six dependencies in declaration order and builds a new player on every call.
 * create() resolves nothing.
 */
public final class PlaybackEngineFactory implements b_2<DefaultBitmovinExoPlayer> {
  private final a_2<Context> context;
  private final a_2<Handler> handler;
  private final a_2<AdaptiveTrackSelector> trackSelector;
  private final a_2<BufferingLoadControl> loadControl;
  private final a_2<BandwidthMeter> bandwidthMeter;
  private final a_2<PlaylistState> playlistState;

  /**
   * Holds only the sources, so no dependency is fetched until get().
   */
  public PlaybackEngineFactory(a_2<Context> context, a_2<Handler> handler,
      a_2<AdaptiveTrackSelector> trackSelector, a_2<BufferingLoadControl> loadControl,
      a_2<BandwidthMeter> bandwidthMeter, a_2<PlaylistState> playlistState) {
    this.context = context;
    this.handler = handler;
    this.trackSelector = trackSelector;
    this.loadControl = loadControl;
    this.bandwidthMeter = bandwidthMeter;
    this.playlistState = playlistState;
  }

  @Override
  public DefaultBitmovinExoPlayer get() {
    return newInstance(context.get(), handler.get(), trackSelector.get(), loadControl.get(), bandwidthMeter.get(), playlistState.get());
  }

  public static PlaybackEngineFactory create(a_2<Context> context, a_2<Handler> handler,
      a_2<AdaptiveTrackSelector> trackSelector, a_2<BufferingLoadControl> loadControl,
      a_2<BandwidthMeter> bandwidthMeter, a_2<PlaylistState> playlistState) {
    return new PlaybackEngineFactory(context, handler, trackSelector, loadControl, bandwidthMeter, playlistState);
  }

  public static DefaultBitmovinExoPlayer newInstance(Context context, Handler handler,
      AdaptiveTrackSelector trackSelector, BufferingLoadControl loadControl, BandwidthMeter bandwidthMeter,
      PlaylistState playlistState) {
    // All six parameter types differ, so swapping two arguments here or in the constructors fails
    // to compile.
    return new DefaultBitmovinExoPlayer(context, handler, trackSelector, loadControl, bandwidthMeter, playlistState);
  }
}
