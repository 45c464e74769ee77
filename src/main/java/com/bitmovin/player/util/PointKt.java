/*
 * Converts an Android Point to a Resolution, taking x as the width and y as the height.
 */
package com.bitmovin.player.util;

import android.graphics.Point;

public final class PointKt {
    public static final Resolution toResolution(Point receiver) {
        return createResolution(receiver);
    }

    private static final Resolution createResolution(Point receiver) {
        return new Resolution(receiver.x, receiver.y);
    }
}
