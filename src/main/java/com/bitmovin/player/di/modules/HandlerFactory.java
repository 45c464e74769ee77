/*
 * Creates an android.os.Handler by passing a Looper from looperProvider to
 * AndroidModule.createHandler. The Looper is fetched again on each get() and nothing is cached. A
 * null Handler makes Preconditions.checkNotNullFromProvides throw a NullPointerException.
 */
package com.bitmovin.player.di.modules;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory implements dagger.internal.Factory<Handler> {
  private final AndroidModule module;

  private final javax.inject.Provider<Looper> looperProvider;

  public HandlerFactory(AndroidModule module, javax.inject.Provider<Looper> looperProvider) {
    this.module = module;
    this.looperProvider = looperProvider;
  }

  @Override
  public Handler get() {
    return provideHandler(module, looperProvider.get());
  }

  public static HandlerFactory create(AndroidModule module, javax.inject.Provider<Looper> looperProvider) {
    return new HandlerFactory(module, looperProvider);
  }

  public static Handler provideHandler(AndroidModule instance, Looper looper) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createHandler(looper));
  }
}
