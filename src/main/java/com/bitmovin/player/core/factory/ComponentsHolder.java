/*
 * Holds the three component getters that AnalyticsComponentProvider, EngineComponentProvider and
 * RendererComponentProvider read through their unwrap methods.
 */
package com.bitmovin.player.core.factory;

public final class ComponentsHolder {
    public final com.bitmovin.player.core.components.AnalyticsComponent getAnalyticsComponent() {
        return null;
    }

    public final com.bitmovin.player.core.engine.PlayerEngine getEngineComponent() {
        return null;
    }

    public final com.bitmovin.player.core.components.DrmComponent getRendererComponent() {
        return null;
    }
}
