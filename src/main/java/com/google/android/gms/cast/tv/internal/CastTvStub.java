/*
 * Binder entry point of the host service. Each incoming call packs its arguments, and for most
 * calls Binder.getCallingUid(), into a Runnable task. The task is posted to the shared main-thread
 * handler and later calls the matching method on service. The uid must be read here, inside the
 * binder method, because when the task runs on the main thread it is no longer inside the
 * transaction. Posting to one Looper serializes every call, so service methods run one at a time
 * in the order the tasks were posted.
 */
package com.google.android.gms.cast.tv.internal;

import android.os.Binder;

import com.google.android.gms.internal.cast_tv.RawClientInfo;
import com.google.android.gms.internal.cast_tv.ResultCallback;
import com.google.android.gms.internal.cast_tv.CastTvClientCallback;
import com.google.android.gms.internal.cast_tv.CastTvHostServiceStub;
import com.google.android.gms.internal.cast_tv.MessageData;
import com.google.android.gms.internal.cast_tv.RawCastLaunchRequest;
import com.google.android.gms.internal.cast_tv.GetRequest;
import com.google.android.gms.internal.cast_tv.AppStateQuery;
import com.google.android.gms.internal.cast_tv.RawSenderDisconnectInfo;
import com.google.android.gms.internal.cast_tv.RawSenderInfo;

final class CastTvStub extends CastTvHostServiceStub {
  final CastTvHostService service;

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  @Deprecated
  public final void onGetRequest(GetRequest request, ResultCallback callback) {
    // The request argument is not passed on; the task receives only the callback.
    CastTvUtils.getMainHandler().post(new GetRequestTask(this, callback));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void onMessage(
      String sender, String namespace, String message, MessageData data) {
    CastTvUtils.getMainHandler()
        .post(
            new OnMessageTask(
                this, sender, namespace, message, data, Binder.getCallingUid()));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void onSenderConnected(RawSenderInfo rawSenderInfo) {
    CastTvUtils.getMainHandler()
        .post(new SenderConnectedTask(this, rawSenderInfo, Binder.getCallingUid()));
  }

  /**
   * Registration and client info are combined into one task, so the two service calls run back to
   * back on the main thread.
   */
  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void onClientConnected(CastTvClientCallback callback, RawClientInfo clientInfo) {
    CastTvUtils.getMainHandler()
        .post(
            new AddClientEntryAndInfoTask(
                this, callback, Binder.getCallingUid(), clientInfo));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void onSenderDisconnected(RawSenderDisconnectInfo rawSenderInfo) {
    CastTvUtils.getMainHandler()
        .post(new SenderDisconnectedTask(this, rawSenderInfo, Binder.getCallingUid()));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void checkLaunchSupported(RawCastLaunchRequest request, ResultCallback callback) {
    // No uid is captured here; the service sees only the request and the callback.
    CastTvUtils.getMainHandler().post(new CheckLaunchSupportedTask(this, request, callback));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void queryAppState(AppStateQuery query, ResultCallback callback) {
    // The query argument is not passed on; the task receives only the callback.
    CastTvUtils.getMainHandler().post(new QueryAppStateTask(this, callback));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void setClientInfo(RawClientInfo clientInfo) {
    CastTvUtils.getMainHandler()
        .post(new SetClientInfoTask(this, Binder.getCallingUid(), clientInfo));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void addClientEntry(CastTvClientCallback callback) {
    CastTvUtils.getMainHandler()
        .post(new AddClientEntryTask(this, callback, Binder.getCallingUid()));
  }

  @Override // com.google.android.gms.internal.cast_tv.CastTvHostServiceStub
  public final void stopApplication() {
    CastTvUtils.getMainHandler().post(new StopApplicationTask(this, Binder.getCallingUid()));
  }

  /**
   * The AccessMarker argument is not stored.
   */
  CastTvStub(CastTvHostService service, AccessMarker marker) {
    super();
    this.service = service;
  }
}
