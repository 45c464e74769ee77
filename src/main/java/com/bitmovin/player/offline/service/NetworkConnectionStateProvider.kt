package com.bitmovin.player.offline.service

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device currently has a network connection, from the active network of the
 * connectivity service. Without that service the device counts as connected.
 */
internal class NetworkConnectionStateProvider(context: Context) {
    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    @Suppress("DEPRECATION")
    val isConnected: Boolean
        get() {
            val manager = connectivityManager ?: return true
            return manager.activeNetworkInfo?.isConnected == true
        }
}
