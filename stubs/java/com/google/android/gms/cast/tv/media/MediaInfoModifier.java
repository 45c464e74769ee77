/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (hold the callbacks, hand a load request to the app).
 */
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.MediaTrack;

import java.util.List;

public class MediaInfoModifier {
  private List<MediaTrack> mediaTracks;

  public MediaInfoModifier setMediaTracks(List<MediaTrack> mediaTracks) {
    this.mediaTracks = mediaTracks;
    return this;
  }

  public List<MediaTrack> getMediaTracks() {
    return mediaTracks;
  }
}
