/*
 * Yields SharedPreferences by passing a Context from contextProvider to
 * AndroidModule.provideSharedPreferences on each get(). The factory keeps no result, so any reuse
 * depends on the module or the component. A null return is turned into a NullPointerException by
 * Preconditions.checkNotNullFromProvides.
 */
package com.bitmovin.player.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesFactory implements dagger.internal.Factory<SharedPreferences> {
  private final AndroidModule module;

  private final javax.inject.Provider<Context> contextProvider;

  public SharedPreferencesFactory(AndroidModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesFactory create(AndroidModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AndroidModule instance,
      Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
