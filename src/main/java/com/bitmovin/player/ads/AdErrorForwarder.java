/*
 * IMA ad error listener type, constructed with a scheduler and one ad item controller.
 */
package com.bitmovin.player.ads;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class AdErrorForwarder implements AdErrorEvent.AdErrorListener {
    public AdErrorForwarder(AdScheduler scheduler, AdItemController item) {}
}
