/*
 * Contract for loading a controller's ad break, setting a request listener, and releasing.
 */
package com.bitmovin.player.ads;

public interface AdsController {
    void loadAdBreak(AdItemController controller);

    void setRequestListener(AdRequestListener listener);

    void release();
}
