/*
 * Dagger factory that assembles a DefaultBitmovinExoPlayer from six dependencies: context,
 * handler, adaptive track selector, buffering load control, bandwidth meter and playlist state.
 * create() only stores the providers. get() resolves each provider and passes the results to
 * newInstance(), which calls the constructor with the arguments in the same order. Every get()
 * therefore builds a new player.
 */
package com.bitmovin.player.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.trackselection.AdaptiveTrackSelector;
import com.bitmovin.player.exoplayer.upstream.BandwidthMeter;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlaybackEngineFactory implements Factory<DefaultBitmovinExoPlayer> {
  private final Provider<Context> context;
  private final Provider<Handler> handler;
  private final Provider<AdaptiveTrackSelector> trackSelector;
  private final Provider<BufferingLoadControl> loadControl;
  private final Provider<BandwidthMeter> bandwidthMeter;
  private final Provider<PlaylistState> playlistState;

  public PlaybackEngineFactory(Provider<Context> context, Provider<Handler> handler,
      Provider<AdaptiveTrackSelector> trackSelector, Provider<BufferingLoadControl> loadControl,
      Provider<BandwidthMeter> bandwidthMeter, Provider<PlaylistState> playlistState) {
    this.context = context;
    this.handler = handler;
    this.trackSelector = trackSelector;
    this.loadControl = loadControl;
    this.bandwidthMeter = bandwidthMeter;
    this.playlistState = playlistState;
  }

  @Override
  public DefaultBitmovinExoPlayer get() {
    // Each provider is queried once per call, left to right, and the six results go straight to
    // the constructor.
    return newInstance(context.get(), handler.get(), trackSelector.get(), loadControl.get(), bandwidthMeter.get(), playlistState.get());
  }

  public static PlaybackEngineFactory create(Provider<Context> context, Provider<Handler> handler,
      Provider<AdaptiveTrackSelector> trackSelector, Provider<BufferingLoadControl> loadControl,
      Provider<BandwidthMeter> bandwidthMeter, Provider<PlaylistState> playlistState) {
    return new PlaybackEngineFactory(context, handler, trackSelector, loadControl, bandwidthMeter, playlistState);
  }

  /**
   * Builds the player without providers. The argument order must match the
   * DefaultBitmovinExoPlayer constructor, because nothing here reorders the arguments.
   */
  public static DefaultBitmovinExoPlayer newInstance(Context context, Handler handler,
      AdaptiveTrackSelector trackSelector, BufferingLoadControl loadControl, BandwidthMeter bandwidthMeter,
      PlaylistState playlistState) {
    return new DefaultBitmovinExoPlayer(context, handler, trackSelector, loadControl, bandwidthMeter, playlistState);
  }
}
