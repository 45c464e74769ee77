package com.bitmovin.player.buffer;

import com.bitmovin.player.core.state.UserStateStore;
import com.bitmovin.player.core.time.LatencyController;
import com.bitmovin.player.core.time.LiveDurationSource;
import com.bitmovin.player.exoplayer.BufferingLoadControl;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.exoplayer.source.BufferedLoaderFactory;

import cd.a_2;
import zb.b_2;

/**
 * Each get() resolves all seven dependencies, including the String source id, and builds a new
 * LocalBufferLevelProvider.
 */
public final class StreamFactory implements b_2<LocalBufferLevelProvider> {
    private final a_2<String> identifierProvider;
    private final a_2<UserStateStore> sourceProvider;
    private final a_2<LatencyController> manifestProvider;
    private final a_2<LiveDurationSource> streamProvider;
    private final a_2<BufferingLoadControl> audioProvider;
    private final a_2<BufferedLoaderFactory> videoProvider;
    private final a_2<PlayerEngine> textProvider;

    public StreamFactory(a_2<String> identifierProvider, a_2<UserStateStore> sourceProvider, a_2<LatencyController> manifestProvider, a_2<LiveDurationSource> streamProvider, a_2<BufferingLoadControl> audioProvider, a_2<BufferedLoaderFactory> videoProvider, a_2<PlayerEngine> textProvider) {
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

    public static StreamFactory create(a_2<String> identifierProvider, a_2<UserStateStore> sourceProvider, a_2<LatencyController> manifestProvider, a_2<LiveDurationSource> streamProvider, a_2<BufferingLoadControl> audioProvider, a_2<BufferedLoaderFactory> videoProvider, a_2<PlayerEngine> textProvider) {
        return new StreamFactory(identifierProvider, sourceProvider, manifestProvider, streamProvider, audioProvider, videoProvider, textProvider);
    }

    public static LocalBufferLevelProvider createInstance(String sourceId, UserStateStore sourceState, LatencyController manifestController, LiveDurationSource timeline, BufferingLoadControl audioBuffer, BufferedLoaderFactory videoBuffer, PlayerEngine textBuffer) {
        return new LocalBufferLevelProvider(sourceId, sourceState, manifestController, timeline, audioBuffer, videoBuffer, textBuffer);
    }
}
