/*
 * Supplies PlayerComponentFactory objects for dagger injection: getInstance returns one shared
 * provider, built lazily by the holder class, while get and create build a new factory on every
 * call.
 */
package com.bitmovin.player.util;

public final class ItemFactoryProvider implements dagger.internal.Factory<PlayerComponentFactory> {
    public static ItemFactoryProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static PlayerComponentFactory create() {
        return new PlayerComponentFactory();
    }

    public PlayerComponentFactory get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final ItemFactoryProvider INSTANCE = new ItemFactoryProvider();
    }
}
