/*
 * Static checks that compare a playback position with an ad item's cue point, resolved through the
 * controller's cached cue time for the given content duration. Each public method delegates to a
 * private helper.
 */
package com.bitmovin.player.ads;

public final class AdCueChecksKt {
    private static final boolean checkPreloadWindow(AdItemController controller, double position, double duration) {
        double cuePoint = controller.resolveCuePointTime(duration);
        // The preload window opens early by the item's preload offset. Example: with a cue of 30
        // and an offset of 5, positions from 25 on return true.
        return position >= cuePoint - controller.getAdItem().getPreloadOffset();
    }

    public static final boolean isWithinPreloadWindow(AdItemController controller, double position, double duration) {
        return checkPreloadWindow(controller, position, duration);
    }

    private static final boolean checkCueReached(AdItemController controller, double position, double duration) {
        return position >= controller.resolveCuePointTime(duration);
    }

    public static final boolean isCueReached(AdItemController controller, double position, double duration) {
        return checkCueReached(controller, position, duration);
    }
}
