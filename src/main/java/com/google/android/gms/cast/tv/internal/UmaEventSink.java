/*
 * Binder interface through which logging events are delivered to a sink.
 */
package com.google.android.gms.cast.tv.internal;

import android.os.IInterface;

import com.google.android.gms.internal.cast_tv.UmaEvent;

public interface UmaEventSink extends IInterface {
  void onUmaEvent(UmaEvent umaEvent);
}
