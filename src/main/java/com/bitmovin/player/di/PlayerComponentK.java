/*
 * Subtype of PlayerComponent5 that PlayerComponentImpl implements. Its Factory's create returns
 * this type from the same three arguments.
 */
package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.LicenseKeyHolder;

public interface PlayerComponentK extends PlayerComponent5 {

  interface Factory {
    PlayerComponentK create(
        Context context,
        PlayerConfig playerConfig,
        LicenseKeyHolder licenseKeyHolder
    );
  }

}
