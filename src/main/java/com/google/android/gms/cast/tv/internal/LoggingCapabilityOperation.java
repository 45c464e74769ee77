/*
 * Client operation that forwards a logging event to a client only when that client declared
 * logging support in its info.
 */
package com.google.android.gms.cast.tv.internal;

import com.google.android.gms.internal.cast_tv.ClientCapability;
import com.google.android.gms.internal.cast_tv.UmaEvent;

final class LoggingCapabilityOperation implements ClientOperation {
  private final UmaEvent payload;

  @Override
  public void apply(ClientRecord record) {
    // Records whose capabilities lack the logging flag are skipped silently; clientInfo must be
    // non-null here or this line throws.
    if (record.clientInfo.getCapabilities().contains(ClientCapability.CAST_TV_CLIENT_CAPABILITY_LOGGING_SUPPORTED)) {
      record.callback.sendUmaEvent(payload);
    }
  }

  LoggingCapabilityOperation(UmaEvent payload) {
    this.payload = payload;
  }
}
