package com.bitmovin.player.exoplayer.source;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.drm.DrmSessionManagerRegistry;
import com.bitmovin.player.exoplayer.source.timing.UtcTiming.UtcInjector;

import cd.a_2;
import zb.b_2;

/**
 * Holds six providers and resolves none of them until get() is called.
 */
public final class PlaybackModuleFactory implements b_2<PlayerMediaSourceFactory> {
  private final a_2<Context> contextProvider;

  private final a_2<PlaylistState> configProvider;

  private final a_2<DeficiencyService> optionsProvider;

  private final a_2<UtcInjector> bridgeProvider;

  private final a_2<DrmSessionManagerRegistry> eventSinkProvider;

  private final a_2<Handler> handlerProvider;

  public PlaybackModuleFactory(a_2<Context> contextProvider,
      a_2<PlaylistState> configProvider, a_2<DeficiencyService> optionsProvider,
      a_2<UtcInjector> bridgeProvider, a_2<DrmSessionManagerRegistry> eventSinkProvider,
      a_2<Handler> handlerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.optionsProvider = optionsProvider;
    this.bridgeProvider = bridgeProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Resolves all six providers on every call and returns a fresh PlayerMediaSourceFactory each
   * time.
   */
  @Override
  public PlayerMediaSourceFactory get() {
    return newInstance(contextProvider.get(), configProvider.get(), optionsProvider.get(), bridgeProvider.get(), eventSinkProvider.get(), handlerProvider.get());
  }

  public static PlaybackModuleFactory create(a_2<Context> contextProvider,
      a_2<PlaylistState> configProvider, a_2<DeficiencyService> optionsProvider,
      a_2<UtcInjector> bridgeProvider, a_2<DrmSessionManagerRegistry> eventSinkProvider,
      a_2<Handler> handlerProvider) {
    return new PlaybackModuleFactory(contextProvider, configProvider, optionsProvider, bridgeProvider, eventSinkProvider, handlerProvider);
  }

  /**
   * Arguments are positional: Context, PlaylistState, DeficiencyService, UtcInjector,
   * DrmSessionManagerRegistry, then Handler. They must keep this order to match the
   * PlayerMediaSourceFactory constructor.
   */
  public static PlayerMediaSourceFactory newInstance(Context context, PlaylistState config,
      DeficiencyService options, UtcInjector bridge, DrmSessionManagerRegistry eventSink,
      Handler handler) {
    return new PlayerMediaSourceFactory(context, config, options, bridge, eventSink, handler);
  }
}
