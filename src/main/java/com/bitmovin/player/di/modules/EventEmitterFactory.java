package com.bitmovin.player.di.modules;

import com.bitmovin.player.event.EventEmitter1;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.PlayerEventBus;

/**
 * Combines an EventEmitter1 and an EventEmitter2 into one PlayerEventBus; both are requested from
 * their providers on every get().
 */
public final class EventEmitterFactory implements dagger.internal.Factory<PlayerEventBus> {
  private final javax.inject.Provider<EventEmitter1> firstProvider;

  private final javax.inject.Provider<EventEmitter2> secondProvider;

  public EventEmitterFactory(javax.inject.Provider<EventEmitter1> firstProvider,
      javax.inject.Provider<EventEmitter2> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlayerEventBus get() {
    return provideEventEmitter(firstProvider.get(), secondProvider.get());
  }

  public static EventEmitterFactory create(javax.inject.Provider<EventEmitter1> firstProvider,
      javax.inject.Provider<EventEmitter2> secondProvider) {
    return new EventEmitterFactory(firstProvider, secondProvider);
  }

  public static PlayerEventBus provideEventEmitter(EventEmitter1 first, EventEmitter2 second) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(EventModule.Factory.provideEventEmitter(
first, second));
  }
}
