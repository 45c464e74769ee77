/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (hold the callbacks, hand a load request to the app).
 */
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public abstract class MediaLoadCommandCallback {
  public Task<MediaLoadRequestData> onLoad(String senderId, MediaLoadRequestData loadRequestData) {
    return Tasks.forException(new UnsupportedOperationException("load"));
  }

  public Task<MediaLoadRequestData> onResumeSession(String senderId, MediaResumeSessionRequestData resumeSessionRequestData) {
    return Tasks.forException(new UnsupportedOperationException("resume session"));
  }
}
