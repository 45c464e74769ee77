/*
 * Main-thread delivery of a message posted by CastTvStub.onMessage. The sender id, namespace,
 * message text, extra message data and the binder caller's uid are fixed when the task is created.
 * They are passed unchanged to service.onMessage when the task runs.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.MessageData;

final class OnMessageTask implements Runnable {
  private final String namespace;
  private final String senderId;
  private final MessageData payload;
  private final int callingUid;
  private final String message;
  private final CastTvStub stub;

  @Override
  public void run() {
    stub.service.onMessage(senderId, namespace, message, payload, callingUid);
  }

  /**
   * Parameter order matches the stub's call: sender id before namespace, then message, data and
   * uid.
   */
  OnMessageTask(
      CastTvStub stub,
      String senderId,
      String namespace,
      String message,
      MessageData payload,
      int callingUid) {
    this.stub = stub;
    this.senderId = senderId;
    this.namespace = namespace;
    this.message = message;
    this.payload = payload;
    this.callingUid = callingUid;
  }
}
