/*
 * Dagger factory that builds a LiveLatencyController from seven providers. Each get() call reads
 * every provider once and passes the values, in constructor order, to newInstance, so each call
 * constructs a new controller. That controller registers its event listeners at once but schedules
 * no timer task until a Play, Paused, stall or time-shift event arrives. create() wraps the
 * providers, and newInstance() lets callers pass the dependencies directly.
 */
package com.bitmovin.player.core.time;

import com.bitmovin.player.buffer.BufferReadiness;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.core.state.PlayerStateStore2;
import com.bitmovin.player.timer.TimerProvider;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.exoplayer.PlayerEngine;
import com.bitmovin.player.util.TimeProvider;

public final class LiveLatencyControllerFactory implements dagger.internal.Factory<LiveLatencyController> {
    private final javax.inject.Provider<PlayerStateStore2> playerStoreProvider;

    private final javax.inject.Provider<EventEmitter2> eventEmitterProvider;

    private final javax.inject.Provider<PlaylistState> configProvider;

    /**
     * Supplies the BufferReadiness the controller uses as its catchup gate.
     */
    private final javax.inject.Provider<BufferReadiness> playerAdapterProvider;

    /**
     * Supplies the PlayerEngine the controller reads timeline, position and duration from.
     */
    private final javax.inject.Provider<PlayerEngine> sessionProvider;

    /**
     * Supplies the TimerProvider; the controller takes one Timer from it at construction and
     * cancels that timer on dispose.
     */
    private final javax.inject.Provider<TimerProvider> lowLatencyProvider;

    private final javax.inject.Provider<TimeProvider> clockProvider;

    public LiveLatencyControllerFactory(javax.inject.Provider<PlayerStateStore2> playerStoreProvider, javax.inject.Provider<EventEmitter2> eventEmitterProvider, javax.inject.Provider<PlaylistState> configProvider, javax.inject.Provider<BufferReadiness> playerAdapterProvider, javax.inject.Provider<PlayerEngine> sessionProvider, javax.inject.Provider<TimerProvider> lowLatencyProvider, javax.inject.Provider<TimeProvider> clockProvider) {
        this.playerStoreProvider = playerStoreProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.configProvider = configProvider;
        this.playerAdapterProvider = playerAdapterProvider;
        this.sessionProvider = sessionProvider;
        this.lowLatencyProvider = lowLatencyProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public LiveLatencyController get() {
        // Order must match the controller constructor: store, emitter, playlist state, buffer
        // readiness, engine, timer provider, clock.
        return newInstance(this.playerStoreProvider.get(), this.eventEmitterProvider.get(), this.configProvider.get(), this.playerAdapterProvider.get(), this.sessionProvider.get(), this.lowLatencyProvider.get(), this.clockProvider.get());
    }

    public static LiveLatencyControllerFactory create(javax.inject.Provider<PlayerStateStore2> playerStoreProvider, javax.inject.Provider<EventEmitter2> eventEmitterProvider, javax.inject.Provider<PlaylistState> configProvider, javax.inject.Provider<BufferReadiness> playerAdapterProvider, javax.inject.Provider<PlayerEngine> sessionProvider, javax.inject.Provider<TimerProvider> lowLatencyProvider, javax.inject.Provider<TimeProvider> clockProvider) {
        return new LiveLatencyControllerFactory(playerStoreProvider, eventEmitterProvider, configProvider, playerAdapterProvider, sessionProvider, lowLatencyProvider, clockProvider);
    }

    public static LiveLatencyController newInstance(PlayerStateStore2 playerStateStore2, EventEmitter2 eventEmitter2, PlaylistState playerConfigHolder, BufferReadiness bufferReadiness, PlayerEngine playerEngine, TimerProvider timerProvider, TimeProvider timeProvider) {
        return new LiveLatencyController(playerStateStore2, eventEmitter2, playerConfigHolder, bufferReadiness, playerEngine, timerProvider, timeProvider);
    }
}
