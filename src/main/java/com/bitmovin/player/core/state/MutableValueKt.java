/*
 * asMutable casts a ReadableValue to MutableValue. An implementation that is not mutable throws
 * ClassCastException, while null passes through as null.
 */
package com.bitmovin.player.core.state;

public final class MutableValueKt {
    public static final MutableValue asMutable(ReadableValue $this$asMutable) {
        return castToMutable($this$asMutable);
    }

    private static final <T> MutableValue<T> castToMutable(ReadableValue<T> $this$castToMutable) {
        return (MutableValue<T>)$this$castToMutable;
    }
}
