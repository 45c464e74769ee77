/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (hold the callbacks, hand a load request to the app).
 */
package com.google.android.gms.cast.tv;

public class SenderDisconnectedEventInfo {
  private final SenderInfo senderInfo;

  public SenderDisconnectedEventInfo(SenderInfo senderInfo) {
    this.senderInfo = senderInfo;
  }

  public SenderInfo getSenderInfo() {
    return senderInfo;
  }
}
