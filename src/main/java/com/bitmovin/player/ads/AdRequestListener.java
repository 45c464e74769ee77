/*
 * Callback told when a controller's ad is requested, with an index, a URL and an ad config.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.api.advertising.AdConfig;

public interface AdRequestListener {
    void onAdRequested(AdItemController controller, int index, String url, AdConfig adConfig);
}
