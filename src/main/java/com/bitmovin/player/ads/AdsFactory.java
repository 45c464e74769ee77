/*
 * Dagger factory that builds a PlaybackEventReporter from an injected event emitter. get resolves
 * the provider on every call and delegates to newInstance, so each call yields a new reporter.
 * create only wraps the provider in a factory.
 */
package com.bitmovin.player.ads;

import com.bitmovin.player.event.EventEmitter2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AdsFactory implements Factory<PlaybackEventReporter> {
    private final Provider<EventEmitter2> eventHubProvider;

    public AdsFactory(Provider<EventEmitter2> eventHubProvider) {
        this.eventHubProvider = eventHubProvider;
    }

    @Override
    public PlaybackEventReporter get() {
        return newInstance(eventHubProvider.get());
    }

    public static AdsFactory create(Provider<EventEmitter2> eventHubProvider) {
        return new AdsFactory(eventHubProvider);
    }

    public static PlaybackEventReporter newInstance(EventEmitter2 eventEmitter) {
        return new PlaybackEventReporter(eventEmitter);
    }
}
