/*
 * Supplies SystemTimeSource objects for dagger injection: getInstance returns one shared factory,
 * built lazily by the holder class, while get and create build a new time source on every call.
 */
package com.bitmovin.player.util;

public final class SystemTimeSourceFactory implements dagger.internal.Factory<SystemTimeSource> {
    public static SystemTimeSourceFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static SystemTimeSource create() {
        return new SystemTimeSource();
    }

    public SystemTimeSource get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final SystemTimeSourceFactory INSTANCE = new SystemTimeSourceFactory();
    }
}
