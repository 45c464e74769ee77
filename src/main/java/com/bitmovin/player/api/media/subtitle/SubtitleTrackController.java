/*
 * Declares two cue handlers, one for a cue entering, one for exiting.
 */
package com.bitmovin.player.api.media.subtitle;

public interface SubtitleTrackController {
    void cueEnter(Cue cue);

    void cueExit(Cue cue);
}
