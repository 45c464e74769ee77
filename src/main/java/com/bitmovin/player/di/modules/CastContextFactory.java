/*
 * Builds an a_2 for injection by handing a PlayerComponentFactory and a Context to
 * CastModule.provideCastContext. Both are drawn from their providers on every get(). The static
 * provideCastContext can be called without a factory instance. It turns a null module result into
 * a NullPointerException through Preconditions.checkNotNullFromProvides.
 */
package com.bitmovin.player.di.modules;

import android.content.Context;
import com.bitmovin.player.util.PlayerComponentFactory;

public final class CastContextFactory implements dagger.internal.Factory<com.google.android.gms.cast.framework.a_2> {
  private final CastModule module;

  private final javax.inject.Provider<PlayerComponentFactory> utilProvider;

  private final javax.inject.Provider<Context> contextProvider;

  public CastContextFactory(CastModule module, javax.inject.Provider<PlayerComponentFactory> utilProvider,
      javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.utilProvider = utilProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public com.google.android.gms.cast.framework.a_2 get() {
    // Providers are read in argument order: utilProvider before contextProvider.
    return provideCastContext(module, utilProvider.get(), contextProvider.get());
  }

  public static CastContextFactory create(CastModule module,
      javax.inject.Provider<PlayerComponentFactory> utilProvider, javax.inject.Provider<Context> contextProvider) {
    return new CastContextFactory(module, utilProvider, contextProvider);
  }

  public static com.google.android.gms.cast.framework.a_2 provideCastContext(CastModule instance,
      PlayerComponentFactory util, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCastContext(util, context));
  }
}
