package com.bitmovin.player.di.modules;

import com.bitmovin.player.event.EventEmitter1;
import com.bitmovin.player.event.EventEmitter2;
import com.bitmovin.player.event.PlayerEventBus;

/**
 * Combines an EventEmitter1 and an EventEmitter2 into one PlayerEventBus; both are requested from
 * their providers on every get().
 */
public final class EventEmitterFactory implements zb.b_2<PlayerEventBus> {
  private final cd.a_2<EventEmitter1> firstProvider;

  private final cd.a_2<EventEmitter2> secondProvider;

  public EventEmitterFactory(cd.a_2<EventEmitter1> firstProvider,
      cd.a_2<EventEmitter2> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public PlayerEventBus get() {
    return provideEventEmitter(firstProvider.get(), secondProvider.get());
  }

  public static EventEmitterFactory create(cd.a_2<EventEmitter1> firstProvider,
      cd.a_2<EventEmitter2> secondProvider) {
    return new EventEmitterFactory(firstProvider, secondProvider);
  }

  public static PlayerEventBus provideEventEmitter(EventEmitter1 first, EventEmitter2 second) {
    return zb.d_2.c(EventModule.Factory.provideEventEmitter(
first, second));
  }
}
