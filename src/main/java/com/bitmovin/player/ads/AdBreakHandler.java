/*
 * Contract for handling one controller's ad break and releasing held resources.
 */
package com.bitmovin.player.ads;

public interface AdBreakHandler {
    void handleAdBreak(AdItemController controller);

    void release();
}
