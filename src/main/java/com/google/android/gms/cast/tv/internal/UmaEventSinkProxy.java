/*
 * Caller-side half of IUmaEventSink. onUmaEvent writes the event into a parcel obtained from the
 * base class and sends it as transaction code 1 over the wrapped binder, the code that
 * UmaEventSinkStub accepts.
 */
package com.google.android.gms.cast.tv.internal;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.cast_tv.BaseProxy;
import com.google.android.gms.internal.cast_tv.ParcelHelper;
import com.google.android.gms.internal.cast_tv.UmaEvent;

public final class UmaEventSinkProxy extends BaseProxy implements UmaEventSink {
  UmaEventSinkProxy(IBinder binder) {
    super(binder, "com.google.android.gms.cast.tv.internal.IUmaEventSink");
  }

  @Override // com.google.android.gms.cast.tv.internal.UmaEventSink
  public final void onUmaEvent(UmaEvent umaEvent) {
    Parcel data = obtainParcel();
    ParcelHelper.writeParcelable(data, umaEvent);
    sendTransaction(1, data);
  }
}
