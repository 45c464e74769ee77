/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (create the options provider the manifest names, hold the callbacks, hand
 * a load request to the app).
 */
package com.google.android.gms.cast.tv;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.cast.tv.media.MediaManager;

import java.util.ArrayList;
import java.util.List;

public class CastReceiverContext {
  private static final String RECEIVER_OPTIONS_PROVIDER_CLASS_NAME =
      "com.google.android.gms.cast.tv.RECEIVER_OPTIONS_PROVIDER_CLASS_NAME";
  private static CastReceiverContext instance;

  private final Context context;
  private final CastReceiverOptions options;
  private final MediaManager mediaManager = new MediaManager();
  private final List<EventCallback> eventCallbacks = new ArrayList<>();
  private boolean started;

  private CastReceiverContext(Context context) {
    this.context = context.getApplicationContext();
    this.options = createProvider(this.context).getOptions(this.context);
  }

  /** The provider class named by the application's manifest meta-data, created as the library does. */
  private static ReceiverOptionsProvider createProvider(Context context) {
    try {
      Bundle metaData = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      String name = metaData == null ? null : metaData.getString(RECEIVER_OPTIONS_PROVIDER_CLASS_NAME);
      if (name == null) {
        throw new IllegalStateException(RECEIVER_OPTIONS_PROVIDER_CLASS_NAME + " is not set in the manifest");
      }
      return (ReceiverOptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
    } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create the receiver options provider", e);
    }
  }

  public static synchronized void initInstance(Context context) {
    if (instance == null) {
      instance = new CastReceiverContext(context);
    }
  }

  /** Null until initInstance has run. */
  public static synchronized CastReceiverContext getInstance() {
    return instance;
  }

  public Context getApplicationContext() {
    return context;
  }

  /** The options the provider built at initInstance. */
  public CastReceiverOptions getCastReceiverOptions() {
    return options;
  }

  public MediaManager getMediaManager() {
    return mediaManager;
  }

  public void registerEventCallback(EventCallback callback) {
    eventCallbacks.add(callback);
  }

  public void unregisterEventCallback(EventCallback callback) {
    eventCallbacks.remove(callback);
  }

  public void start() {
    started = true;
  }

  public void stop() {
    started = false;
  }

  public boolean isStarted() {
    return started;
  }

  /** Tells every registered callback that a sender connected. */
  public void onSenderConnected(SenderInfo senderInfo) {
    for (EventCallback callback : new ArrayList<>(eventCallbacks)) {
      callback.onSenderConnected(senderInfo);
    }
  }

  /** Tells every registered callback that a sender left. */
  public void onSenderDisconnected(SenderDisconnectedEventInfo eventInfo) {
    for (EventCallback callback : new ArrayList<>(eventCallbacks)) {
      callback.onSenderDisconnected(eventInfo);
    }
  }

  public abstract static class EventCallback {
    public void onSenderConnected(SenderInfo senderInfo) {}

    public void onSenderDisconnected(SenderDisconnectedEventInfo eventInfo) {}

    public void onStopApplication() {}
  }
}
