/*
 * Forwards cue enter and exit calls to a delegate that can be swapped at any time, silently
 * dropping calls while the delegate or the cue is null.
 */
package com.bitmovin.player.subtitle;

import com.bitmovin.player.api.media.subtitle.Cue;
import com.bitmovin.player.api.media.subtitle.SubtitleTrackController;

public class DelegatingSubtitleTrackController implements SubtitleTrackController {
    private SubtitleTrackController delegate;

    public void setDelegate(SubtitleTrackController delegate) {
        this.delegate = delegate;
    }

    @Override
    public void cueEnter(Cue cue) {
        // Reading the field once means a setDelegate(null) between the check and the call cannot
        // cause a null dereference here.
        SubtitleTrackController localDelegate = this.delegate;
        if (localDelegate != null && cue != null) {
            localDelegate.cueEnter(cue);
        }
    }

    @Override
    public void cueExit(Cue cue) {
        SubtitleTrackController localDelegate = this.delegate;
        if (localDelegate != null && cue != null) {
            localDelegate.cueExit(cue);
        }
    }
}
