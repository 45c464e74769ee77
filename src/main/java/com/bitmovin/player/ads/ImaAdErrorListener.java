/*
 * IMA ad error listener type, constructed with an ImaAdLoader and receiving ad error events.
 */
package com.bitmovin.player.ads;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class ImaAdErrorListener implements AdErrorEvent.AdErrorListener {
    public ImaAdErrorListener(ImaAdLoader loader) {}

    @Override
    public void onAdError(AdErrorEvent adErrorEvent) {}
}
