/*
 * Deferred main-thread call that asks the service whether a launch request is supported, passing
 * the caller's callback along for the reply. Unlike most other tasks, it carries no calling uid.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.ResultCallback;
import com.google.android.gms.internal.cast_tv.RawCastLaunchRequest;

final class CheckLaunchSupportedTask implements Runnable {
  private final RawCastLaunchRequest request;
  private final ResultCallback callback;
  private final CastTvStub stub;

  @Override
  public void run() {
    stub.service.checkLaunchSupported(request, callback);
  }

  CheckLaunchSupportedTask(CastTvStub stub, RawCastLaunchRequest request, ResultCallback callback) {
    this.stub = stub;
    this.request = request;
    this.callback = callback;
  }
}
