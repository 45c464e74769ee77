/*
 * Exposes the ViewComponent held by a ViewHolder. get() forwards to the static unwrap, which calls
 * getViewComponent each time and returns the value as is.
 */
package com.bitmovin.player.core.factory;

public final class ViewComponentProvider implements injection.InstanceFactory {
    private final ViewHolder holder;

    public ViewComponentProvider(ViewHolder holder) {
        this.holder = holder;
    }

    public static com.bitmovin.player.core.engine.ViewComponent unwrap(ViewHolder holder) {
        return holder.getViewComponent();
    }

    @Override
    public com.bitmovin.player.core.engine.ViewComponent get() {
        return unwrap(holder);
    }

    /**
     * Equivalent to the constructor; the holder is kept for later get() calls.
     */
    public static ViewComponentProvider create(ViewHolder holder) {
        return new ViewComponentProvider(holder);
    }
}
