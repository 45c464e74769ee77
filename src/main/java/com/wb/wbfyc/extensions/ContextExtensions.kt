package com.wb.wbfyc.extensions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.wb.wbfyc.R

/**
 * Hide the soft keyboard
 *
 * @param view The view whose window token is used to hide the keyboard
 */
fun Context.hideSoftKeyboard(view: View) {
    (getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The URL comes from a string resource, not a literal.
 */
fun Context.openUrl(urlResId: Int) {
    val url = Uri.parse(getString(urlResId))
    val builder = CustomTabsIntent.Builder()
    val customTabsIntent = builder.build()
    customTabsIntent.launchUrl(this, url)
}

/**
 * Show an indefinite snackbar with the unknown error message
 */
fun Context.showUnknownError(view: View) {
    // Indefinite: it stays until dismissed or replaced by another snackbar.
    val snack = Snackbar.make(view,
            R.string.unknown_error,
            Snackbar.LENGTH_INDEFINITE)
    snack.setBackgroundColor(ContextCompat.getColor(this, R.color.errorFatal))
    snack.show()
}

fun Context.isPictureInPictureSupported(): Boolean {
    return packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
}

/**
 * Determine if the active network is a WiFi network
 */
fun Context.isWifi(): Boolean {
    // False when there is no ConnectivityManager or no active network.
    var result = false

    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.let { connMgr ->
        connMgr.activeNetworkInfo?.let {
            result = it.type == ConnectivityManager.TYPE_WIFI
        }
    }
    return result
}

/**
 * Determine if the user is online
 */
fun Context.isConnected(): Boolean {
    // False when there is no ConnectivityManager or no active network.
    var result = false
    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.let { connMgr ->
        connMgr.activeNetworkInfo?.let {
            result = it.isConnected
        }
    }

    return result
}
