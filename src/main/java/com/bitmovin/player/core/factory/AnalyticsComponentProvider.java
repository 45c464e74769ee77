/*
 * Exposes the analytics component held by a ComponentsHolder through the InstanceFactory
 * interface. Both get() and the static unwrap read it from the holder on every call, and nothing
 * is cached here.
 */
package com.bitmovin.player.core.factory;

public final class AnalyticsComponentProvider implements injection.InstanceFactory {
    private final ComponentsHolder holder;

    public AnalyticsComponentProvider(ComponentsHolder holder) {
        this.holder = holder;
    }

    public static com.bitmovin.player.core.components.AnalyticsComponent unwrap(ComponentsHolder holder) {
        return holder.getAnalyticsComponent();
    }

    @Override
    public com.bitmovin.player.core.components.AnalyticsComponent get() {
        return unwrap(holder);
    }

    public static AnalyticsComponentProvider create(ComponentsHolder holder) {
        return new AnalyticsComponentProvider(holder);
    }
}
