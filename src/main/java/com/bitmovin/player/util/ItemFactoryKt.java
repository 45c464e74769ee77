/*
 * Builds a new PlayerComponentFactory on each call to createItem.
 */
package com.bitmovin.player.util;

public final class ItemFactoryKt {
    public static final PlayerComponentFactory createItem() {
        return new PlayerComponentFactory();
    }
}
