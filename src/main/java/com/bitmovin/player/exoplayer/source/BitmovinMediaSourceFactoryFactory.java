/*
 * Supplies BitmovinMediaSourceFactory through a dagger Factory from six providers: Context,
 * PlaylistState, DeficiencyService, ClockSyncAdapter, DrmSessionManagerRegistry and Handler. The
 * constructor and create only store the providers. get() reads them and hands the values to
 * newInstance, which is the one place the target constructor is called.
 */
package com.bitmovin.player.exoplayer.source;

import android.content.Context;
import android.os.Handler;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.deficiency.DeficiencyService;
import com.bitmovin.player.drm.DrmSessionManagerRegistry;
import com.bitmovin.player.dash.ClockSyncAdapter;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Holds six providers and resolves none of them until get() is called.
 */
public final class BitmovinMediaSourceFactoryFactory implements Factory<BitmovinMediaSourceFactory> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the PlaylistState, passed second to the constructor.
   */
  private final Provider<PlaylistState> configProvider;

  /**
   * Supplies the DeficiencyService, passed third.
   */
  private final Provider<DeficiencyService> optionsProvider;

  /**
   * Supplies the ClockSyncAdapter, passed fourth.
   */
  private final Provider<ClockSyncAdapter> bridgeProvider;

  /**
   * Supplies the DrmSessionManagerRegistry, passed fifth.
   */
  private final Provider<DrmSessionManagerRegistry> eventSinkProvider;

  private final Provider<Handler> handlerProvider;

  public BitmovinMediaSourceFactoryFactory(Provider<Context> contextProvider,
      Provider<PlaylistState> configProvider, Provider<DeficiencyService> optionsProvider,
      Provider<ClockSyncAdapter> bridgeProvider, Provider<DrmSessionManagerRegistry> eventSinkProvider,
      Provider<Handler> handlerProvider) {
    // Providers are stored without checks, so a null provider only fails when get() dereferences
    // it.
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.optionsProvider = optionsProvider;
    this.bridgeProvider = bridgeProvider;
    this.eventSinkProvider = eventSinkProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Resolves all six providers on every call and returns a fresh BitmovinMediaSourceFactory each
   * time.
   */
  @Override
  public BitmovinMediaSourceFactory get() {
    // Java evaluates these arguments left to right, so if one provider throws, the providers after
    // it are not read and no factory is built.
    return newInstance(contextProvider.get(), configProvider.get(), optionsProvider.get(), bridgeProvider.get(), eventSinkProvider.get(), handlerProvider.get());
  }

  public static BitmovinMediaSourceFactoryFactory create(Provider<Context> contextProvider,
      Provider<PlaylistState> configProvider, Provider<DeficiencyService> optionsProvider,
      Provider<ClockSyncAdapter> bridgeProvider, Provider<DrmSessionManagerRegistry> eventSinkProvider,
      Provider<Handler> handlerProvider) {
    // Same as calling the constructor; no provider is read here.
    return new BitmovinMediaSourceFactoryFactory(contextProvider, configProvider, optionsProvider, bridgeProvider, eventSinkProvider, handlerProvider);
  }

  /**
   * Arguments are positional: Context, PlaylistState, DeficiencyService, ClockSyncAdapter,
   * DrmSessionManagerRegistry, then Handler. They must keep this order to match the
   * BitmovinMediaSourceFactory constructor.
   */
  public static BitmovinMediaSourceFactory newInstance(Context context, PlaylistState config,
      DeficiencyService options, ClockSyncAdapter bridge, DrmSessionManagerRegistry eventSink,
      Handler handler) {
    return new BitmovinMediaSourceFactory(context, config, options, bridge, eventSink, handler);
  }
}
