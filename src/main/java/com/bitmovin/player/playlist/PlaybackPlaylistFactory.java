/*
 * Implements Dagger's Factory for PlaybackPlaylist. The instance holds one provider for the source
 * registry and one for the playback engine. get() asks both for a value and passes them to
 * newInstance, which calls the constructor. Nothing is cached, so each get() yields a new
 * playlist.
 */
package com.bitmovin.player.playlist;

import com.bitmovin.player.core.SourceRegistry;
import com.bitmovin.player.core.PlaybackEngine;
import javax.inject.Provider;

/**
 * Builds the playlist API of the local player.
 */
public final class PlaybackPlaylistFactory implements dagger.internal.Factory<PlaybackPlaylist> {
    private final Provider<SourceRegistry> sourceProviderProvider;
    private final Provider<PlaybackEngine> playbackServiceProvider;

    public PlaybackPlaylistFactory(Provider<SourceRegistry> sourceProviderProvider, Provider<PlaybackEngine> playbackServiceProvider) {
        this.sourceProviderProvider = sourceProviderProvider;
        this.playbackServiceProvider = playbackServiceProvider;
    }

    @Override
    public PlaybackPlaylist get() {
        // Registry first, engine second, the same order as the PlaybackPlaylist constructor.
        return newInstance(sourceProviderProvider.get(), playbackServiceProvider.get());
    }

    public static PlaybackPlaylistFactory create(Provider<SourceRegistry> sourceProviderProvider, Provider<PlaybackEngine> playbackServiceProvider) {
        return new PlaybackPlaylistFactory(sourceProviderProvider, playbackServiceProvider);
    }

    public static PlaybackPlaylist newInstance(SourceRegistry sourceProvider, PlaybackEngine playbackService) {
        return new PlaybackPlaylist(sourceProvider, playbackService);
    }
}
