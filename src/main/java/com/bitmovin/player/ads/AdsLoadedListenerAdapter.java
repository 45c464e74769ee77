/*
 * IMA ads-loaded listener type, constructed with an ImaAdLoader.
 */
package com.bitmovin.player.ads;

import com.google.ads.interactivemedia.v3.api.AdsLoader;

public final class AdsLoadedListenerAdapter implements AdsLoader.AdsLoadedListener {
    public AdsLoadedListenerAdapter(ImaAdLoader loader) {}
}
