/*
 * Per-client state: the callback used to reach the client, its client info, a death recipient
 * paired with it, and the set of session ids linked to it.
 */
package com.google.android.gms.cast.tv.internal;

import android.os.IBinder;

import com.google.android.gms.internal.cast_tv.CastTvClientCallback;
import com.google.android.gms.internal.cast_tv.ClientInfo;

import java.util.HashSet;
import java.util.Set;

final class ClientRecord {
  public final CastTvClientCallback callback;
  /**
   * Not final, so it can be replaced after the record is built.
   */
  public ClientInfo clientInfo;
  public final IBinder.DeathRecipient deathRecipient;
  public final Set<String> sessionIds;

  public ClientRecord(
      CastTvClientCallback callback, ClientInfo clientInfo, IBinder.DeathRecipient deathRecipient) {
    this.callback = callback;
    this.clientInfo = clientInfo;
    this.deathRecipient = deathRecipient;
    // Every new record starts with an empty mutable set.
    this.sessionIds = new HashSet<>();
  }
}
