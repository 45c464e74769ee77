/*
 * Maps given message bytes to a byte array returned to the caller.
 */
package com.bitmovin.player.api.drm;

public interface PrepareMessageCallback {
    byte[] prepareMessage(byte[] message);
}
