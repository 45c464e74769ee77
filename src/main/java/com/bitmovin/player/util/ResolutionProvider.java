/*
 * Supplies a Resolution on request; each implementation decides where it comes from.
 */
package com.bitmovin.player.util;

public interface ResolutionProvider {
    Resolution getResolution();
}
