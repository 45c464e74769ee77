/*
 * Deferred main-thread update of a client's info. It calls service.setClientInfo with the uid
 * captured in the binder thread and the raw info.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.RawClientInfo;

final class SetClientInfoTask implements Runnable {
  private final int callingUid;
  private final RawClientInfo clientInfo;
  private final CastTvStub stub;

  @Override
  public void run() {
    stub.service.setClientInfo(callingUid, clientInfo);
  }

  SetClientInfoTask(CastTvStub stub, int callingUid, RawClientInfo clientInfo) {
    this.stub = stub;
    this.callingUid = callingUid;
    this.clientInfo = clientInfo;
  }
}
