/*
 * Hands out the PlayerEngine stored in a ComponentsHolder. get() forwards to the static unwrap,
 * which calls getEngineComponent each time.
 */
package com.bitmovin.player.core.factory;

public final class EngineComponentProvider implements injection.InstanceFactory {
    private final ComponentsHolder holder;

    public EngineComponentProvider(ComponentsHolder holder) {
        this.holder = holder;
    }

    public static com.bitmovin.player.core.engine.PlayerEngine unwrap(ComponentsHolder holder) {
        return holder.getEngineComponent();
    }

    @Override
    public com.bitmovin.player.core.engine.PlayerEngine get() {
        return unwrap(holder);
    }

    /**
     * Equivalent to calling the constructor directly; the holder is kept for later get() calls.
     */
    public static EngineComponentProvider create(ComponentsHolder holder) {
        return new EngineComponentProvider(holder);
    }
}
