/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (hold the callbacks, hand a load request to the app).
 */
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public abstract class MediaCommandCallback {
  public Task<Void> onEditTracksInfo(String senderId, EditTracksInfoData editTracksInfoData) {
    return Tasks.forException(new UnsupportedOperationException("edit tracks info"));
  }

  public Task<Void> onSelectTracks(String senderId, int trackType, List<MediaTrack> tracks) {
    return Tasks.forException(new UnsupportedOperationException("select tracks"));
  }

  public Task<Void> onUserAction(String senderId, UserActionRequestData userActionRequestData) {
    return Tasks.forException(new UnsupportedOperationException("user action"));
  }
}
