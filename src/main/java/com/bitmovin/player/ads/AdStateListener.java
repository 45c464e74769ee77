/*
 * Receives the controller and its new load state on each change.
 */
package com.bitmovin.player.ads;

interface AdStateListener {
    void onStateChanged(AdItemController controller, AdLoadState state);
}
