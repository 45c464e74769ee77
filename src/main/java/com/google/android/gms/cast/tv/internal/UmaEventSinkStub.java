/*
 * Receiving side of IUmaEventSink. It unpacks transaction code 1 into a UmaEvent and hands it to
 * the subclass's onUmaEvent.
 */
package com.google.android.gms.cast.tv.internal;

import android.os.Parcel;

import com.google.android.gms.internal.cast_tv.BaseStub;
import com.google.android.gms.internal.cast_tv.ParcelHelper;
import com.google.android.gms.internal.cast_tv.UmaEvent;

public abstract class UmaEventSinkStub extends BaseStub implements UmaEventSink {
  public UmaEventSinkStub() {
    super("com.google.android.gms.cast.tv.internal.IUmaEventSink");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
    // Only code 1 is accepted; other codes return false without reading the parcel or writing a
    // reply.
    if (code != 1) {
      return false;
    }
    onUmaEvent(ParcelHelper.readParcelable(parcel, UmaEvent.CREATOR));
    reply.writeNoException();
    return true;
  }
}
