/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.core.events;

import java.util.ArrayList;
import java.util.List;

public class EventBus {
  private final List<IEventListener> listeners = new ArrayList<>();

  public void addListener(IEventListener listener) {
    listeners.add(listener);
  }

  public void removeListener(IEventListener listener) {
    listeners.remove(listener);
  }

  public void removeAllListeners() {
    listeners.clear();
  }

  public void dispatch(IEvent event) {
    for (IEventListener listener : new ArrayList<>(listeners)) {
      listener.handle(event);
    }
  }
}
