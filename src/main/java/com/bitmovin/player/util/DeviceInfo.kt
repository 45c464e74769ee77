/*
 * Exposes device and OS details read from android.os.Build, plus a user agent built by ExoPlayer's
 * Util from the app_name string resource.
 */
package com.bitmovin.player.util

import android.content.Context
import android.os.Build

import com.bitmovin.player.R
import com.google.android.exoplayer2.util.Util

internal object DeviceInfo {
    fun getUserAgent2(context: Context): String {
        return Util.getUserAgent(context, context.getString(R.string.app_name) )
    }

    val deviceName: String?
        get() = Build.DEVICE

    val modelName: String?
        get() = Build.MODEL

    val osVersion: String
        get() = Build.VERSION.RELEASE

    val sdkVersion: Int
        get() = Build.VERSION.SDK_INT
}
