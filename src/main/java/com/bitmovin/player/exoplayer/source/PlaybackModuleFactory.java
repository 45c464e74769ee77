package com.bitmovin.player.exoplayer.source;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.drm.DrmSessionManagerRegistry;
import com.bitmovin.player.exoplayer.source.timing.UtcTiming.UtcInjector;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Holds six providers and resolves none of them until get() is called.
 */
public final class PlaybackModuleFactory implements Factory<PlayerMediaSourceFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<PlaylistState> configProvider;

  private final Provider<DeficiencyService> optionsProvider;

  private final Provider<UtcInjector> bridgeProvider;

  private final Provider<DrmSessionManagerRegistry> eventSinkProvider;

  private final Provider<Handler> handlerProvider;

  public PlaybackModuleFactory(Provider<Context> contextProvider,
      Provider<PlaylistState> configProvider, Provider<DeficiencyService> optionsProvider,
      Provider<UtcInjector> bridgeProvider, Provider<DrmSessionManagerRegistry> eventSinkProvider,
      Provider<Handler> handlerProvider) {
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

  public static PlaybackModuleFactory create(Provider<Context> contextProvider,
      Provider<PlaylistState> configProvider, Provider<DeficiencyService> optionsProvider,
      Provider<UtcInjector> bridgeProvider, Provider<DrmSessionManagerRegistry> eventSinkProvider,
      Provider<Handler> handlerProvider) {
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
