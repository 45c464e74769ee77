/*
 * Abstracts the current-time source; SystemTimeSource answers with wall-clock milliseconds.
 */
package com.bitmovin.player.util;

public interface TimeProvider {
    long getCurrentTime();
}
