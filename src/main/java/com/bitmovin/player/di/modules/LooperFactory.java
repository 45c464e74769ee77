/*
 * Supplies a Looper by calling AndroidModule.provideMainLooper with a Context taken from
 * contextProvider on each get(). This is the type that HandlerFactory's looperProvider asks for. A
 * null Looper is rejected with a NullPointerException by Preconditions.checkNotNullFromProvides.
 */
package com.bitmovin.player.di.modules;

import android.content.Context;
import android.os.Looper;

public final class LooperFactory implements dagger.internal.Factory<Looper> {
  private final AndroidModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public LooperFactory(AndroidModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Looper get() {
    return provideLooper(module, contextProvider.get());
  }

  public static LooperFactory create(AndroidModule module, javax.inject.Provider<Context> contextProvider) {
    return new LooperFactory(module, contextProvider);
  }

  public static Looper provideLooper(AndroidModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMainLooper(context));
  }
}
