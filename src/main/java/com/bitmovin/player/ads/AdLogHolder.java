/*
 * Exposes one static logger created for the CompositeAdPlayer class.
 */
package com.bitmovin.player.ads;

public final class AdLogHolder {
    private static final ve.b_2 log = ve.c_2.i(CompositeAdPlayer.class);

    public static final ve.b_2 getLog() {
        return log;
    }
}
