package com.bitmovin.player.api.advertising;

import com.google.ads.interactivemedia.v3.api.AdsManager;

/**
 * Implemented by the app to receive the IMA AdsManager instance.
 */
public interface AdsManagerAvailableCallback {

    /**
     * Called once the `AdsManager` is available.
     *
     * @param adsManager IMA `AdsManager`
     */
    void onAdsManagerAvailable(AdsManager adsManager);
}
