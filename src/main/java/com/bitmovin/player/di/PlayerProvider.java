package com.bitmovin.player.di;

import android.content.Context;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.LicenseKeyHolder;

/**
 * Provides player components. Instances are created by PlayerFactory from a context, a player
 * config and a license key holder.
 */
public interface PlayerProvider extends PlayerComponent5 {

    // <editor-fold desc="Types">

    interface PlayerFactory {

        /**
         * Creates a provider for the given context and configuration.
         */
        PlayerProvider create(
            Context context,
            PlayerConfig playerConfig,
            LicenseKeyHolder licenseKeyHolder
        );
    }

    // </editor-fold>
}
