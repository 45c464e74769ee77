package com.wb.player.extensions

import android.content.Context
import android.os.Build

/**
 * Installer package names of the stores the app is published in (Google Play, Amazon Appstore).
 */
private val storeInstallers = setOf("com.android.vending", "com.amazon.venezia")

/**
 * True when this app was not installed by one of the stores, e.g. by adb or a downloaded apk.
 */
fun Context.isSideloadApk(): Boolean {
    val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        packageManager.getInstallSourceInfo(packageName).installingPackageName
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName)
    }
    return installer !in storeInstallers
}
