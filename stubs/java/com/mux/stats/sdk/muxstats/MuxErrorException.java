/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.muxstats;

public class MuxErrorException extends Exception {
  private final int code;

  public MuxErrorException(int code, String message) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
