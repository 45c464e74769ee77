/*
 * Dagger factory for LocalBufferLevelProvider. It keeps one provider per constructor argument.
 * get() resolves all of them at call time and passes the values positionally to createInstance,
 * which calls the constructor and returns a new object each time. The static create and
 * createInstance mirror the constructors, so callers can build either the factory or the provider
 * directly. Field and parameter names follow position rather than the type they carry.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.core.time.LiveDurationSource;
import com.bitmovin.player.exoplayer.BufferingLoadControl;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() resolves all seven dependencies, including the String source id, and builds a new
 * LocalBufferLevelProvider.
 */
public final class LocalBufferLevelProviderFactory implements Factory<LocalBufferLevelProvider> {
    /**
     * The only provider of a plain type here; its String goes first, as sourceId.
     */
    private final Provider<String> identifierProvider;
    /**
     * Supplies the UserStateStore, which createInstance receives as sourceState.
     */
    private final Provider<UserStateStore> sourceProvider;
    /**
     * Supplies the LatencyController, which createInstance receives as manifestController.
     */
    private final Provider<LatencyController> manifestProvider;
    /**
     * Supplies the LiveDurationSource, which createInstance receives as timeline.
     */
    private final Provider<LiveDurationSource> streamProvider;
    private final Provider<BufferingLoadControl> audioProvider;
    private final Provider<BufferedLoaderFactory> videoProvider;
    private final Provider<PlayerEngine> textProvider;

    /**
     * Only stores the seven providers and calls none of them, so no dependency is resolved until
     * get().
     */
    public LocalBufferLevelProviderFactory(Provider<String> identifierProvider, Provider<UserStateStore> sourceProvider, Provider<LatencyController> manifestProvider, Provider<LiveDurationSource> streamProvider, Provider<BufferingLoadControl> audioProvider, Provider<BufferedLoaderFactory> videoProvider, Provider<PlayerEngine> textProvider) {
        this.identifierProvider = identifierProvider;
        this.sourceProvider = sourceProvider;
        this.manifestProvider = manifestProvider;
        this.streamProvider = streamProvider;
        this.audioProvider = audioProvider;
        this.videoProvider = videoProvider;
        this.textProvider = textProvider;
    }

    @Override
    public LocalBufferLevelProvider get() {
        // All seven types differ, so a misordered argument fails to compile. Names follow
        // position, not content: audioProvider supplies the BufferingLoadControl, videoProvider
        // the BufferedLoaderFactory and textProvider the PlayerEngine.
        return createInstance(this.identifierProvider.get(), this.sourceProvider.get(), this.manifestProvider.get(), this.streamProvider.get(), this.audioProvider.get(), this.videoProvider.get(), this.textProvider.get());
    }

    /**
     * Does the same as the constructor, with the providers in the same order.
     */
    public static LocalBufferLevelProviderFactory create(Provider<String> identifierProvider, Provider<UserStateStore> sourceProvider, Provider<LatencyController> manifestProvider, Provider<LiveDurationSource> streamProvider, Provider<BufferingLoadControl> audioProvider, Provider<BufferedLoaderFactory> videoProvider, Provider<PlayerEngine> textProvider) {
        return new LocalBufferLevelProviderFactory(identifierProvider, sourceProvider, manifestProvider, streamProvider, audioProvider, videoProvider, textProvider);
    }

    /**
     * Forwards the seven arguments unchanged and in order to the LocalBufferLevelProvider
     * constructor and caches nothing.
     */
    public static LocalBufferLevelProvider createInstance(String sourceId, UserStateStore sourceState, LatencyController manifestController, LiveDurationSource timeline, BufferingLoadControl audioBuffer, BufferedLoaderFactory videoBuffer, PlayerEngine textBuffer) {
        return new LocalBufferLevelProvider(sourceId, sourceState, manifestController, timeline, audioBuffer, videoBuffer, textBuffer);
    }
}
