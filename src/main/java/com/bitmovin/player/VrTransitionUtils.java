/*
 * Reports a VR content-type change across a playlist transition by comparing the from and to
 * sources' types with !=.
 */
package com.bitmovin.player;

import com.bitmovin.player.api.event.PlayerEvent;

public final class VrTransitionUtils {
    private static final boolean compareVrContentType(final PlayerEvent.PlaylistTransition transition) {
        return transition.getFrom().getConfig().getVrConfig().getVrContentType() != transition.getTo().getConfig().getVrConfig().getVrContentType();
    }

    public static final boolean isVrContentChanged(final PlayerEvent.PlaylistTransition transition) {
        return compareVrContentType(transition);
    }
}
