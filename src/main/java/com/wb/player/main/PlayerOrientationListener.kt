/*
 * Locks the activity's requested orientation to whichever of the four screen orientations the
 * device is held within 4 degrees of, using the degree readings from the platform orientation
 * callback. Readings that fall between those bands leave the current orientation unchanged.
 */
package com.wb.player.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import kotlin.math.abs

class PlayerOrientationListener(private val activity: Activity) : OrientationEventListener(activity) {

    companion object {
        const val ROTATION_THRESHOLD = 5
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onOrientationChanged(orientation: Int) {
        when {
            // The unknown check matters only in this branch: ORIENTATION_UNKNOWN is -1, and abs(-1
            // - 0) = 1 would otherwise count as portrait. Readings of 356 to 359 match through the
            // 360 comparison.
            orientation != OrientationEventListener.ORIENTATION_UNKNOWN && (abs(orientation.minus(0)) < ROTATION_THRESHOLD || abs(orientation.minus(360)) < ROTATION_THRESHOLD) -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            abs(orientation.minus(90)) < ROTATION_THRESHOLD -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            abs(orientation.minus(180)) < ROTATION_THRESHOLD -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            abs(orientation.minus(270)) < ROTATION_THRESHOLD -> activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
