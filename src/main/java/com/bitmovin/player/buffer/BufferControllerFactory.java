/*
 * Dagger factory for BufferController. The constructor and create only keep the three providers
 * and resolve nothing. get() later hands their values to createInstance, which is the one place
 * the BufferController constructor is called.
 */
package com.bitmovin.player.buffer;

import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.BufferingLoadControl;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() builds a new BufferController from an event emitter, playlist state and load
 * control resolved in that call.
 */
public final class BufferControllerFactory implements Factory<BufferController> {
    /**
     * Read again on every get(). Whether successive controllers share one emitter depends on how
     * this Provider is scoped, not on this factory.
     */
    private final Provider<EventEmitter2> eventProvider;
    private final Provider<PlaylistState> playlistStateProvider;
    private final Provider<BufferingLoadControl> loadControlProvider;

    public BufferControllerFactory(Provider<EventEmitter2> eventProvider, Provider<PlaylistState> playlistStateProvider, Provider<BufferingLoadControl> loadControlProvider) {
        this.eventProvider = eventProvider;
        this.playlistStateProvider = playlistStateProvider;
        this.loadControlProvider = loadControlProvider;
    }

    @Override
    public BufferController get() {
        return createInstance(this.eventProvider.get(), this.playlistStateProvider.get(), this.loadControlProvider.get());
    }

    public static BufferControllerFactory create(Provider<EventEmitter2> eventProvider, Provider<PlaylistState> playlistStateProvider, Provider<BufferingLoadControl> loadControlProvider) {
        return new BufferControllerFactory(eventProvider, playlistStateProvider, loadControlProvider);
    }

    /**
     * Builds a controller from objects the caller has already resolved, skipping the providers.
     * The arguments go to the constructor unchanged and in the same order.
     */
    public static BufferController createInstance(EventEmitter2 eventEmitter2, PlaylistState playlistState, BufferingLoadControl bufferingLoadControl) {
        return new BufferController(eventEmitter2, playlistState, bufferingLoadControl);
    }
}
