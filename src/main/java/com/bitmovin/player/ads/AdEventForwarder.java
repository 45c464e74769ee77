/*
 * IMA ad event listener type, constructed with a scheduler and one ad item controller.
 */
package com.bitmovin.player.ads;

import com.google.ads.interactivemedia.v3.api.AdEvent;

public final class AdEventForwarder implements AdEvent.AdEventListener {
    public AdEventForwarder(AdScheduler scheduler, AdItemController item) {}
}
