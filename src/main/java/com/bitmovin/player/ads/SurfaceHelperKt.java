/*
 * Resets a SurfaceView's surface by setting its holder's pixel format twice in a row.
 */
package com.bitmovin.player.ads;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class SurfaceHelperKt {
    private static final void resetSurfaceFormat(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        // Two different formats are set one after the other. The holder is left with the second
        // one, -1.
        holder.setFormat(-2);
        holder.setFormat(-1);
    }

    public static final void resetSurface(SurfaceView view) {
        resetSurfaceFormat(view);
    }
}
