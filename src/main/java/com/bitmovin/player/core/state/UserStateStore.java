/*
 * Adds a SourceStore getter, getUser, on top of PlayerStateStore2.
 */
package com.bitmovin.player.core.state;

public interface UserStateStore extends PlayerStateStore2 {
    SourceStore getUser();
}
