/*
 * Contract for a player-level component: it hands out the player and a factory for per-source
 * components, and its Factory builds one from a context, player config and license key holder.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.Player;
import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.LicenseKeyHolder;

public interface PlayerComponent5 {

  SourceComponent.Factory getSourceComponentFactory();

  Player getPlayer();

  interface Factory {
    PlayerComponent5 create(Context context, PlayerConfig playerConfig, LicenseKeyHolder licenseKey);
  }

}
