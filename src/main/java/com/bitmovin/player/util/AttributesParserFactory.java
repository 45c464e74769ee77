/*
 * Supplies AttributesParser objects for dagger injection: getInstance returns one shared factory,
 * built lazily by the holder class on first use, while get and create build a new parser on every
 * call.
 */
package com.bitmovin.player.util;

public final class AttributesParserFactory implements dagger.internal.Factory<AttributesParser> {
    public static AttributesParserFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static AttributesParser create() {
        return new AttributesParser();
    }

    public AttributesParser get() {
        return create();
    }

    private static final class SingletonHolder {
        private static final AttributesParserFactory INSTANCE = new AttributesParserFactory();
    }
}
