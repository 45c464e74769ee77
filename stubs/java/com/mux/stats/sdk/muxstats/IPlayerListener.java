/*
 * Stand-in for the Mux data SDK, which no registry here serves: only the members the app calls.
 * Events are forwarded to listeners and recorded by MuxStats; nothing is sent anywhere.
 */
package com.mux.stats.sdk.muxstats;

public interface IPlayerListener {
  long getCurrentPosition();
  boolean isPaused();
  boolean isBuffering();
  Long getSourceDuration();
  Integer getSourceWidth();
  Integer getSourceHeight();
  int getPlayerViewWidth();
  int getPlayerViewHeight();
  String getMimeType();
}
