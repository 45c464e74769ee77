// Stand-in for the Cast receiver SDK for Android TV (play-services-cast-tv), which no registry
// serves: one receiver context that records its callbacks and whether it was started. No sender
// ever connects to it.
package com.google.android.gms.cast.tv;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

public class CastReceiverContext {
    private static CastReceiverContext instance;

    private final Context context;
    private final List<EventCallback> eventCallbacks = new ArrayList<>();
    private boolean started;

    private CastReceiverContext(Context context) {
        this.context = context;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            instance = new CastReceiverContext(context.getApplicationContext());
        }
    }

    public static CastReceiverContext getInstance() {
        if (instance == null) {
            throw new IllegalStateException("initInstance() has not been called");
        }
        return instance;
    }

    public void registerEventCallback(EventCallback callback) {
        eventCallbacks.add(callback);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Receives the connection events of the senders. */
    public abstract static class EventCallback {
        public void onSenderConnected(SenderInfo senderInfo) {
        }

        public void onSenderDisconnected(SenderDisconnectedEventInfo senderDisconnectedEventInfo) {
        }

        public void onStopApplication() {
        }
    }
}
