/*
 * Contract for attaching a RemoteMediaClient and resetting that attachment.
 */
package com.bitmovin.player.casting;

public interface RemoteMediaController {
    void attachRemoteMedia(com.google.android.gms.cast.framework.media.RemoteMediaClient mediaIntroductionPoint);

    void reset();
}
