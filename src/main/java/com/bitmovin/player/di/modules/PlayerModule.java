/*
 * Supplies five player-side objects. CastingControllerFactory, CastingServiceFactory,
 * StreamControllerFactory, SourceFactoryProvider and SourceLoaderFactory each call one of these
 * methods on every get(). Each of those factories passes the value on without a null check.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.casting.CastPlaybackController;
import com.bitmovin.player.casting.CastSessionListener;
import com.bitmovin.player.core.PlaybackEngine;
import com.bitmovin.player.core.RemotePlayer;
import com.bitmovin.player.core.time.LatencyController;

public final class PlayerModule {
  public final PlaybackEngine provideSourceFactory() {
    return null;
  }

  public final CastPlaybackController provideCastingController() {
    return null;
  }

  public final CastSessionListener provideCastingService() {
    return null;
  }

  public final LatencyController provideStreamController() {
    return null;
  }

  public final RemotePlayer provideSourceLoader() {
    return null;
  }
}
