/*
 * Module whose one method supplies the AdPlayer that CoreServiceFactory reads.
 */
package com.bitmovin.player.di.modules;

import com.bitmovin.player.ads.AdPlayer;

public final class CoreModule {
  public final AdPlayer provideCoreService() {
    return null;
  }
}
