/*
 * Callback told which ad item controller's ad break has changed.
 */
package com.bitmovin.player.ads;

public interface AdBreakObserver {
    void onAdBreakChanged(AdItemController controller);
}
