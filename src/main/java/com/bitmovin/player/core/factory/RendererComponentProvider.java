/*
 * Returns the DrmComponent that a ComponentsHolder exposes through getRendererComponent. get()
 * forwards to the static unwrap, which passes the holder's value through unchanged.
 */
package com.bitmovin.player.core.factory;

public final class RendererComponentProvider implements injection.InstanceFactory {
    private final ComponentsHolder holder;

    public RendererComponentProvider(ComponentsHolder holder) {
        this.holder = holder;
    }

    public static com.bitmovin.player.core.components.DrmComponent unwrap(ComponentsHolder holder) {
        return holder.getRendererComponent();
    }

    @Override
    public com.bitmovin.player.core.components.DrmComponent get() {
        return unwrap(holder);
    }

    /**
     * Same as the constructor; the holder is kept for later get() calls.
     */
    public static RendererComponentProvider create(ComponentsHolder holder) {
        return new RendererComponentProvider(holder);
    }
}
