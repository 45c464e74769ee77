package com.bitmovin.player.buffer;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.state.PlayerStateStore2;

import cd.a_2;
import zb.b_2;

/**
 * Each get() resolves all three dependencies and constructs a new BufferApiImpl.
 */
public final class PlaybackControllerFactory implements b_2<BufferApiImpl> {
    private final a_2<PlayerStateStore2> sourceProvider;
    private final a_2<SourceRegistry> coreProvider;
    private final a_2<BufferTargetController> controllerProvider;

    public PlaybackControllerFactory(a_2<PlayerStateStore2> sourceProvider, a_2<SourceRegistry> coreProvider, a_2<BufferTargetController> controllerProvider) {
        this.sourceProvider = sourceProvider;
        this.coreProvider = coreProvider;
        this.controllerProvider = controllerProvider;
    }

    @Override
    public BufferApiImpl get() {
        // Match fields by type, not name: sourceProvider supplies the PlayerStateStore2 and
        // coreProvider the SourceRegistry. The order must follow createInstance.
        return createInstance(this.sourceProvider.get(), this.coreProvider.get(), this.controllerProvider.get());
    }

    public static PlaybackControllerFactory create(a_2<PlayerStateStore2> sourceProvider, a_2<SourceRegistry> coreProvider, a_2<BufferTargetController> controllerProvider) {
        return new PlaybackControllerFactory(sourceProvider, coreProvider, controllerProvider);
    }

    public static BufferApiImpl createInstance(PlayerStateStore2 playerStateStore2, SourceRegistry sourceRegistry, BufferTargetController bufferTargetController) {
        return new BufferApiImpl(playerStateStore2, sourceRegistry, bufferTargetController);
    }
}
