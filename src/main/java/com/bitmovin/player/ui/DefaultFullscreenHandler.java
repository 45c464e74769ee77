/*
 * Switches the Activity between landscape fullscreen and portrait when the player asks to enter or
 * leave fullscreen. Each request first records the new state, then requests a screen orientation
 * based on the display's current rotation, then posts a system UI visibility update to the
 * window's decor view. isFullscreen reports the recorded state, which is set before the posted
 * visibility change has run.
 */
package com.bitmovin.player.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.bitmovin.player.PlayerView;
import com.bitmovin.player.api.ui.FullscreenHandler;

public class DefaultFullscreenHandler implements FullscreenHandler {
    /**
     * Set synchronously by setFullscreen, so it can report the new state before the posted system
     * UI change has taken effect.
     */
    private boolean fullscreen;

    private Activity activity;
    private PlayerView playerView;
    private View decorView;

    private boolean startFullscreen;

    /**
     * Passed with the fullscreen state to FullscreenUtil to pick the visibility flags; no shown
     * code changes it from true.
     */
    private boolean immersiveMode = true;

    public DefaultFullscreenHandler(Activity activity, PlayerView playerView) {
        this(activity, playerView, true);
    }

    public DefaultFullscreenHandler(Activity activity, PlayerView playerView, boolean startFullscreen) {
        this.activity = activity;
        this.playerView = playerView;
        this.startFullscreen = startFullscreen;
        // Fetched once here so every later visibility update targets the same window view.
        decorView = activity.getWindow().getDecorView();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    private void setFullscreen(final boolean fullscreen) {
        this.fullscreen = fullscreen;

        /* Change orientation of the Activity */
        applyOrientation(fullscreen);

        /* Update SystemUiVisibility on decorView */
        updateSystemUiVisibility(fullscreen);

        refreshParentLayout(fullscreen);

    }

    private void refreshParentLayout(final boolean fullscreen) {
        if (playerView.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup) playerView.getParent()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void applyOrientation(boolean fullscreen) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();


        if (fullscreen) {
            // Only a display already at ROTATION_270 gets reverse landscape; for example,
            // ROTATION_0 or ROTATION_90 leads to plain landscape, so the device keeps its current
            // landscape side instead of flipping.
            if (rotation != Surface.ROTATION_270) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            }
        } else {
            // Leaving fullscreen always requests portrait, whatever the orientation was before
            // entering.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void updateSystemUiVisibility(final boolean fullscreen) {
        // Posted so the flags are applied on the decor view's thread, after the messages already
        // queued there.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int flags = FullscreenUtil.getSystemUiVisibilityFlags(fullscreen, immersiveMode);
                decorView.setSystemUiVisibility(flags);
            }
        });
    }

    @Override
    public void onFullscreenExitRequested() {
        setFullscreen(false);
    }

    @Override
    public void onFullscreenRequested() {
        setFullscreen(true);
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

}
