/*
 * Player-side helpers for device and network checks, gating cast setup, fading views and showing a
 * no-internet dialog.
 */
package com.wb.player.extensions

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.wb.view.MessageDialog
import com.wb.wbfyc.R

/**
 * True in the television UI mode (Android TV and Fire TV).
 */
fun Context.isTelevision(): Boolean =
    (getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

/**
 * Depends on the Fire TV system feature alone, not on the current UI mode.
 */
fun Context.isFireTV(): Boolean = packageManager.hasSystemFeature("amazon.hardware.fire_tv")

/**
 * False when the service is missing or no network is active, since null never equals
 * TYPE_ETHERNET.
 */
fun Context.isEthernet(): Boolean =
    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.activeNetworkInfo?.type == ConnectivityManager.TYPE_ETHERNET

fun Context.isPortrait(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

/**
 * Runs the cast set-up only where Google Play services can serve it: not on a television, and
 * only when the services answer SUCCESS.
 */
fun Context.enableCastApi(setup: () -> Unit) {
    if (!isTelevision() &&
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    ) {
        setup()
    }
}

fun View.fadeIn() {
    // Resetting alpha to 0 first makes the fade run even on a view that is already shown.
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(300L).start()
}

fun View.fadeOut() {
    // GONE is set only after the 300 ms fade ends, so until then the view still takes up space and
    // receives touches.
    animate().alpha(0f).setDuration(300L).withEndAction { visibility = View.GONE }.start()
}

fun Activity.showNoInternetDialog() {
    // Nothing is shown unless this is a FragmentActivity, because the dialog needs its fragment
    // manager.
    val activity = this as? FragmentActivity ?: return
    MessageDialog.Builder(activity)
        .title(R.string.J)
        .message(R.string.u)
        .setLeftText(R.string.l)
        .build()
        .show(activity.supportFragmentManager, "")
}
