/*
 * Deferred main-thread notification that a sender connected. It passes the raw sender info and the
 * uid captured in the binder thread to service.onSenderConnected.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.RawSenderInfo;

final class SenderConnectedTask implements Runnable {
  private final int callingUid;
  private final RawSenderInfo senderInfo;
  private final CastTvStub stub;

  @Override
  public void run() {
    stub.service.onSenderConnected(senderInfo, callingUid);
  }

  SenderConnectedTask(CastTvStub stub, RawSenderInfo senderInfo, int callingUid) {
    this.stub = stub;
    this.senderInfo = senderInfo;
    this.callingUid = callingUid;
  }
}
