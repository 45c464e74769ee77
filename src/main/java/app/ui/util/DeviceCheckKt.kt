/*
 * Context extensions that inspect the device and show a confirmation dialog. Both Play Services
 * checks first rule out TV UI mode. The network checks read the active network from
 * ConnectivityManager and give false when it is missing, and the feature checks ask the package
 * manager.
 */
package app.ui.util

import android.app.AlertDialog
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import logging.Logger
import strings.StringResources

/**
 * Runs onSuccess only outside TV mode and when Play Services reports SUCCESS, and then returns
 * true. An exception thrown by onSuccess is logged and turned into false, but the try does not
 * cover the availability query itself.
 */
fun Context.runIfPlayServicesAvailable(
    onSuccess: () -> Unit
) = (!isTvUiMode() &&
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS &&
    try {
        onSuccess()
        true
    } catch (e: Exception) {
        Logger.warn("Google Play Service is not available for this device")
        false
    })

/**
 * Here the try wraps the availability query, so an exception from it gives false.
 */
fun Context.isPlayServicesAvailable() = !isTvUiMode() &&
    try {
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
            ConnectionResult.SUCCESS
    } catch (e: Exception) {
        Logger.warn("Google Play Service is not available for this device")
        false
    }

fun Context.isNetworkConnected(): Boolean =
    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected ?: false

/**
 * Gives false when there is no active network, because null never equals the type constant.
 */
fun Context.isEthernetConnected(): Boolean =
    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.activeNetworkInfo?.type == ConnectivityManager.TYPE_ETHERNET

fun Context.isFireTv(): Boolean {
    return packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}

fun Context.hasPictureInPicture(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

fun Context.isPortrait(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

fun Context.isTvUiMode(): Boolean {
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == UI_MODE_TYPE_TELEVISION
}

fun Context.isWifiConnected(): Boolean =
    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI

/**
 * The dialog can be cancelled, and cancelling it skips onConfirm, which runs only from the
 * positive button.
 */
fun Context.showConfirmDialog(onConfirm: (() -> Unit)? = null) {
    AlertDialog.Builder(this)
        .setTitle(StringResources.confirmTitle)
        .setMessage(StringResources.confirmMessage)
        .setPositiveButton(StringResources.confirmButton) { _, _ -> onConfirm?.invoke() }
        .setCancelable(true)
        .show()
}
