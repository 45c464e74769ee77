package com.bitmovin.player.di.modules;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Keeps the Context provider rather than a Context, so the Context is fetched on every get()
 * instead of at construction.
 */
public final class AssetManagerFactory implements zb.b_2<AssetManager> {
  private final AndroidModule module;

  private final cd.a_2<Context> contextProvider;

  public AssetManagerFactory(AndroidModule module, cd.a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module, contextProvider.get());
  }

  public static AssetManagerFactory create(AndroidModule module,
      cd.a_2<Context> contextProvider) {
    return new AssetManagerFactory(module, contextProvider);
  }

  /**
   * Static form for callers that already hold a Context and the module.
   */
  public static AssetManager provideAssetManager(AndroidModule instance, Context context) {
    return zb.d_2.c(instance.provideAssets(context));
  }
}
