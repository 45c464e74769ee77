package com.bitmovin.player.buffer;

import com.bitmovin.player.core.SourceRegistry;

import cd.a_2;
import zb.b_2;

/**
 * Builds a new BufferReadiness from the SourceRegistry on every get(). Nothing is cached here.
 */
public final class BufferManagerFactory implements b_2<BufferReadiness> {
    private final a_2<SourceRegistry> provider;

    public BufferManagerFactory(a_2<SourceRegistry> provider) {
        this.provider = provider;
    }

    @Override
    public BufferReadiness get() {
        return createInstance(this.provider.get());
    }

    public static BufferManagerFactory create(a_2<SourceRegistry> provider) {
        return new BufferManagerFactory(provider);
    }

    /**
     * This needs no factory instance. get() delegates here, so both paths build the same way.
     */
    public static BufferReadiness createInstance(SourceRegistry sourceRegistry) {
        return new BufferReadiness(sourceRegistry);
    }
}
