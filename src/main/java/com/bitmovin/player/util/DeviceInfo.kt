package com.bitmovin.player.util

import android.content.Context
import android.os.Build

import com.bitmovin.player.R
import com.google.android.exoplayer2.util.Util

fun getUserAgent2(context: Context): String {
    // The app's app_name string is used as the application part of the user agent.
    return Util.getUserAgent(context, context.getString(R.string.app_name) )
}

fun getDeviceName(): String? {
    return Build.DEVICE
}

fun getModelName(): String? {
    return Build.MODEL
}

fun getOsVersion(): String {
    return Build.VERSION.RELEASE
}

fun getSdkVersion(): Int {
    return Build.VERSION.SDK_INT
}
