package com.bitmovin.player.di.modules;

import com.bitmovin.player.casting.CastController2;
import com.bitmovin.player.casting.CastSessionListener;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.RemoteCastPlayer;
import com.bitmovin.player.core.time.LatencyController;

/**
 * Stateless module backing CastingServiceFactory, CastingControllerFactory, SourceFactoryProvider,
 * SourceLoaderFactory and StreamControllerFactory.
 */
public final class PlayerModule {
  public final PlaybackEngine provideSourceFactory() {
    return null;
  }

  public final CastController2 provideCastingController() {
    return null;
  }

  public final CastSessionListener provideCastingService() {
    return null;
  }

  public final LatencyController provideStreamController() {
    return null;
  }

  public final RemoteCastPlayer provideSourceLoader() {
    return null;
  }
}
