/*
 * Supplies the ClockSynchronizationService binding as an NtpClockSynchronizationService built from
 * a PlaylistState and a TimerProvider. The player component passes its player settings provider as
 * the PlaylistState and caches the result with DoubleCheck. That one service then reaches both the
 * ClockSyncAdapter and PlayerImpl.
 */
package com.bitmovin.player.core.time.timer;

import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.core.PlaylistState;
import com.bitmovin.player.timer.TimerProvider;
import com.bitmovin.player.services.clock.sync.NtpClockSynchronizationService;
import javax.inject.Provider;

/**
 * Builds the clock synchronization service of live streams (the event emitter is not needed by it).
 */
public final class ClockSynchronizationServiceFactory implements dagger.internal.Factory<com.bitmovin.player.services.clock.sync.ClockSynchronizationService> {
    /**
     * get() reads this provider, but newInstance does not pass its value on.
     */
    private final Provider<EventEmitter2> eventEmitterProvider;
    private final Provider<PlaylistState> configServiceProvider;
    private final Provider<TimerProvider> timerProviderProvider;

    public ClockSynchronizationServiceFactory(Provider<EventEmitter2> eventEmitterProvider, Provider<PlaylistState> configServiceProvider, Provider<TimerProvider> timerProviderProvider) {
        this.eventEmitterProvider = eventEmitterProvider;
        this.configServiceProvider = configServiceProvider;
        this.timerProviderProvider = timerProviderProvider;
    }

    @Override
    public com.bitmovin.player.services.clock.sync.ClockSynchronizationService get() {
        // Calls all three providers on every call, so the emitter is still obtained even though it
        // is then dropped.
        return newInstance(eventEmitterProvider.get(), configServiceProvider.get(), timerProviderProvider.get());
    }

    public static ClockSynchronizationServiceFactory create(Provider<EventEmitter2> eventEmitterProvider, Provider<PlaylistState> configServiceProvider, Provider<TimerProvider> timerProviderProvider) {
        return new ClockSynchronizationServiceFactory(eventEmitterProvider, configServiceProvider, timerProviderProvider);
    }

    /**
     * Returns the concrete NTP service under its interface type, so callers depend only on
     * ClockSynchronizationService.
     */
    public static com.bitmovin.player.services.clock.sync.ClockSynchronizationService newInstance(EventEmitter2 eventEmitter, PlaylistState configService, TimerProvider timerProvider) {
        return new NtpClockSynchronizationService(configService, timerProvider);
    }
}
