/*
 * Immutable pair of width and height whose equality and hash use only those two values.
 */
package com.bitmovin.player.util;

public final class Resolution {
    private final double aspectRatio;
    private final int height;
    private final int width;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
        // Computed in double arithmetic, so 1920 by 1080 gives about 1.778, a zero height gives
        // infinity, and 0 by 0 gives NaN instead of an exception.
        this.aspectRatio = ((double) this.width) / ((double) this.height);
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Resolution)) {
            return false;
        }
        Resolution resolution = (Resolution) other;
        if (this.width != resolution.width) {
            return false;
        }
        if (this.height != resolution.height) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Example: 1920 by 1080 hashes to 1920 * 31 + 1080 = 60600, and equal resolutions always
        // hash alike.
        return (this.width * 31) + this.height;
    }

    public String toString() {
        return "Resolution(width=" + this.width + ", height=" + this.height + ")";
    }
}
