/*
 * Deferred main-thread notification that a sender disconnected. It passes the raw disconnect info
 * and the uid captured in the binder thread to service.onSenderDisconnected.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.RawSenderDisconnectInfo;

final class SenderDisconnectedTask implements Runnable {
  private final int callingUid;
  private final RawSenderDisconnectInfo senderInfo;
  private final CastTvStub stub;

  @Override
  public void run() {
    stub.service.onSenderDisconnected(senderInfo, callingUid);
  }

  SenderDisconnectedTask(CastTvStub stub, RawSenderDisconnectInfo senderInfo, int callingUid) {
    this.stub = stub;
    this.senderInfo = senderInfo;
    this.callingUid = callingUid;
  }
}
