/*
 * Declares another subtype of PlayerComponent5 whose nested Factory returns PlayerComponentJ from
 * a context, config and license key holder.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.LicenseKeyHolder;

public interface PlayerComponentJ extends PlayerComponent5 {

  interface Factory {
    PlayerComponentJ create(
        Context context,
        PlayerConfig playerConfig,
        LicenseKeyHolder licenseKeyHolder
    );
  }

}
