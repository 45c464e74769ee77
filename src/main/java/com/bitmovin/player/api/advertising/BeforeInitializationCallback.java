package com.bitmovin.player.api.advertising;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

/**
 * Edits to the given ImaSdkSettings have to be made inside this call, before IMA initializes.
 */
public interface BeforeInitializationCallback {

    /**
     * Called before IMA is initialized. Allows to process/modify the `ImaSdkSettings`.
     *
     * @param imaSdkSettings the `ImaSdkSettings` which are used in IMA
     */
    void beforeInitialization(ImaSdkSettings imaSdkSettings);
}
