package com.bitmovin.player.exoplayer;

import com.google.android.exoplayer2.Player;

/**
 * Base listener so subclasses override only the callbacks they need; every callback keeps
 * Player.Listener's default (which does nothing, or forwards to the deprecated form of the same
 * callback).
 */
public abstract class AbstractPlayerListener implements Player.Listener {
}
