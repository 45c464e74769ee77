// Stand-in for the Cast receiver SDK for Android TV (see CastReceiverContext): a connected sender.
package com.google.android.gms.cast.tv;

public class SenderInfo {
    private final String senderId;

    public SenderInfo(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderId() {
        return senderId;
    }
}
