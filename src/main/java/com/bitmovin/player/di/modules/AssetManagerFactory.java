/*
 * Dagger factory for an AssetManager. get() takes a Context from contextProvider and passes it,
 * with the held AndroidModule, to provideAssets. A null result makes
 * Preconditions.checkNotNullFromProvides throw a NullPointerException. Nothing is cached, so each
 * get() repeats the module call.
 */
package com.bitmovin.player.di.modules;

import android.content.Context;
import android.content.res.AssetManager;

public final class AssetManagerFactory implements dagger.internal.Factory<AssetManager> {
  private final AndroidModule module;

  private final javax.inject.Provider<Context> contextProvider;

  /**
   * The provider is only stored here; no Context is fetched until get() runs.
   */
  public AssetManagerFactory(AndroidModule module, javax.inject.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module, contextProvider.get());
  }

  public static AssetManagerFactory create(AndroidModule module,
      javax.inject.Provider<Context> contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }

  public static AssetManager provideAssetManager(AndroidModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAssets(context));
  }
}
