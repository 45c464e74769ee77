package com.bitmovin.player.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Context is requested from contextProvider on every get(); the module alone decides which
 * preferences file that Context yields.
 */
public final class SharedPreferencesFactory implements zb.b_2<SharedPreferences> {
  private final AndroidModule module;

  private final cd.a_2<Context> contextProvider;

  public SharedPreferencesFactory(AndroidModule module, cd.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesFactory create(AndroidModule module,
      cd.a_2<Context> contextProvider) {
    return new SharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AndroidModule instance,
      Context context) {
    return zb.d_2.c(instance.provideSharedPreferences(context));
  }
}
