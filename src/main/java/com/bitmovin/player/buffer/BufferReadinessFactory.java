/*
 * Builds a BufferReadiness from a SourceRegistry. get() asks the provider for a registry on each
 * call and passes it to createInstance, while create only stores the provider without resolving
 * it.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.core.SourceRegistry;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BufferReadinessFactory implements Factory<BufferReadiness> {
    private final Provider<SourceRegistry> provider;

    public BufferReadinessFactory(Provider<SourceRegistry> provider) {
        this.provider = provider;
    }

    @Override
    public BufferReadiness get() {
        return createInstance(this.provider.get());
    }

    public static BufferReadinessFactory create(Provider<SourceRegistry> provider) {
        return new BufferReadinessFactory(provider);
    }

    public static BufferReadiness createInstance(SourceRegistry sourceRegistry) {
        return new BufferReadiness(sourceRegistry);
    }
}
