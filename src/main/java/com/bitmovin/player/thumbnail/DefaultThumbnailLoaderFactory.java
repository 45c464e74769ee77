/*
 * Connects DefaultThumbnailLoader to Dagger's Factory interface. The factory keeps a provider for
 * the AssetManager and one for the ScopeProvider, and get() resolves both and forwards them to
 * newInstance. create is a static shorthand for the constructor and only stores the providers.
 */
package com.bitmovin.player.thumbnail;

import android.content.res.AssetManager;

import com.bitmovin.player.util.ScopeProvider;

/**
 * Every get() builds a new DefaultThumbnailLoader from the values the providers give at that
 * moment.
 */
public final class DefaultThumbnailLoaderFactory implements dagger.internal.Factory<DefaultThumbnailLoader> {
  private final javax.inject.Provider<AssetManager> assetManagerProvider;

  /**
   * Supplies the ScopeProvider, which the loader receives as its second argument.
   */
  private final javax.inject.Provider<ScopeProvider> dependencyProvider;

  public DefaultThumbnailLoaderFactory(javax.inject.Provider<AssetManager> assetManagerProvider,
      javax.inject.Provider<ScopeProvider> dependencyProvider) {
    this.assetManagerProvider = assetManagerProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public DefaultThumbnailLoader get() {
    // Asset manager first, scope provider second, matching newInstance and the loader constructor.
    return newInstance(assetManagerProvider.get(), dependencyProvider.get());
  }

  public static DefaultThumbnailLoaderFactory create(javax.inject.Provider<AssetManager> assetManagerProvider,
      javax.inject.Provider<ScopeProvider> dependencyProvider) {
    return new DefaultThumbnailLoaderFactory(assetManagerProvider, dependencyProvider);
  }

  /**
   * Builds the loader directly, for callers that already hold both dependencies.
   */
  public static DefaultThumbnailLoader newInstance(AssetManager assetManager,
      ScopeProvider dependency) {
    return new DefaultThumbnailLoader(assetManager, dependency);
  }
}
