/*
 * Runs on the main thread after one binder call both registers a client and supplies its info. It
 * calls the service's addClientEntry and then setClientInfo, using the caller uid captured when
 * the call arrived.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.RawClientInfo;
import com.google.android.gms.internal.cast_tv.CastTvClientCallback;

final class AddClientEntryAndInfoTask implements Runnable {
  private final CastTvClientCallback clientCallback;
  private final RawClientInfo clientInfo;
  private final int callingUid;
  private final CastTvStub stub;

  @Override
  public void run() {
    // The entry is added first; setClientInfo below is keyed by the same uid, and both run within
    // this one task, so no other posted work runs between them.
    stub.service.addClientEntry(clientCallback, callingUid);
    stub.service.setClientInfo(callingUid, clientInfo);
  }

  AddClientEntryAndInfoTask(
      CastTvStub stub, CastTvClientCallback clientCallback, int callingUid, RawClientInfo clientInfo) {
    this.stub = stub;
    this.clientCallback = clientCallback;
    this.callingUid = callingUid;
    this.clientInfo = clientInfo;
  }
}
