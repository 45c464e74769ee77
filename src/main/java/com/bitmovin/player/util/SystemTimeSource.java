/*
 * Gives wall-clock milliseconds since the epoch, which jump if the clock changes.
 */
package com.bitmovin.player.util;

public final class SystemTimeSource implements TimeProvider {
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
