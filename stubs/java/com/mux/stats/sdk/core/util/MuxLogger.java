/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.core.util;

import android.util.Log;

public final class MuxLogger {
  private MuxLogger() {}

  public static void d(String tag, String message) {
    Log.d(tag, message);
  }
}
