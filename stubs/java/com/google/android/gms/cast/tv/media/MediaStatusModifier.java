/*
 * Stand-in for play-services-cast-tv, which no registry here serves: only the members the app
 * calls, doing plain work (hold the callbacks, hand a load request to the app).
 */
package com.google.android.gms.cast.tv.media;

public class MediaStatusModifier {
  private final MediaInfoModifier mediaInfoModifier = new MediaInfoModifier();
  private long supportedMediaCommands;
  private long[] activeTrackIds;

  public MediaInfoModifier getMediaInfoModifier() {
    return mediaInfoModifier;
  }

  public MediaStatusModifier setMediaCommandSupported(long mediaCommand, boolean isSupported) {
    supportedMediaCommands = isSupported
        ? supportedMediaCommands | mediaCommand
        : supportedMediaCommands & ~mediaCommand;
    return this;
  }

  public long getSupportedMediaCommands() {
    return supportedMediaCommands;
  }

  public MediaStatusModifier setActiveTrackIds(long[] trackIds) {
    activeTrackIds = trackIds;
    return this;
  }

  public long[] getActiveTrackIds() {
    return activeTrackIds;
  }

  public void clear() {
    supportedMediaCommands = 0;
    activeTrackIds = null;
    mediaInfoModifier.setMediaTracks(null);
  }
}
