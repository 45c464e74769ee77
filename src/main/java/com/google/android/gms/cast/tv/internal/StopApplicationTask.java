/*
 * Deferred main-thread request to stop the application for the calling uid captured in the binder
 * thread.
 */
package com.google.android.gms.cast.tv.internal;

final class StopApplicationTask implements Runnable {
  private final int callingUid;
  private final CastTvStub stub;

  @Override
  public void run() {
    stub.service.onStopApplication(callingUid);
  }

  StopApplicationTask(CastTvStub stub, int callingUid) {
    this.stub = stub;
    this.callingUid = callingUid;
  }
}
