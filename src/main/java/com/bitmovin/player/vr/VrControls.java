/*
 * Declares the VR operations the player exposes: stereo mode, the gyroscopic and touch orientation
 * providers, the viewing direction and how its changes are reported, turning each input on or off,
 * moving and resetting the direction, attaching a renderer, and disposal.
 */
package com.bitmovin.player.vr;

import com.bitmovin.player.api.vr.VrRenderer;
import com.bitmovin.player.api.vr.orientation.OrientationProvider;
import com.bitmovin.player.api.vr.orientation.Vector3;
import com.bitmovin.player.api.vr.orientation.ViewingDirection;

/**
 * The VR state of a player: the renderer, the orientation providers and the viewing direction
 * they produce.
 */
public interface VrControls {
    boolean isStereo();

    void setStereo(boolean stereo);

    OrientationProvider getGyroscopicOrientationProvider();

    void setGyroscopicOrientationProvider(OrientationProvider provider);

    OrientationProvider getTouchOrientationProvider();

    void setTouchOrientationProvider(OrientationProvider provider);

    ViewingDirection getViewingDirection();

    void setViewingDirection(ViewingDirection viewingDirection);

    /**
     * OrientationHandler has properties with these names, with defaults of 0.25 and 5.0, and it
     * reports a change only when both the interval and the threshold are reached.
     */
    double getViewingDirectionChangeEventInterval();

    void setViewingDirectionChangeEventInterval(double interval);

    double getViewingDirectionChangeThreshold();

    void setViewingDirectionChangeThreshold(double threshold);

    void enableGyroscope();

    void disableGyroscope();

    boolean isGyroscopeEnabled();

    void enableTouchControl();

    void disableTouchControl();

    boolean isTouchControlEnabled();

    void moveViewingDirection(Vector3 direction);

    void startOrientationTracking();

    void resetOrientation();

    void setVrRenderer(VrRenderer vrRenderer);

    void dispose();
}
