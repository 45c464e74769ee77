/*
 * Contract with a single method that starts a preload, taking no arguments and returning nothing.
 */
package com.bitmovin.player.buffer;

public interface Preloader {
    void preload();
}
