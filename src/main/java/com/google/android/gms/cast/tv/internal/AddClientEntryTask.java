/*
 * A deferred main-thread step that registers a client callback with the service under the uid
 * captured in the binder thread, with no client info attached.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.CastTvClientCallback;

final class AddClientEntryTask implements Runnable {
  private final CastTvClientCallback clientCallback;
  private final int callingUid;
  private final CastTvStub stub;

  @Override
  public void run() {
    stub.service.addClientEntry(clientCallback, callingUid);
  }

  AddClientEntryTask(CastTvStub stub, CastTvClientCallback clientCallback, int callingUid) {
    this.stub = stub;
    this.clientCallback = clientCallback;
    this.callingUid = callingUid;
  }
}
