/*
 * Maps given license bytes to a byte array returned to the caller.
 */
package com.bitmovin.player.api.drm;

public interface PrepareLicenseCallback {
    byte[] prepareLicense(byte[] license);
}
