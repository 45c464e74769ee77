package com.wb.player.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Installer package names of the stores the app is published in (Google Play, Amazon Appstore).
 */
private val storeInstallers = setOf("com.android.vending", "com.amazon.venezia")

/**
 * True when this app was not installed by one of the stores, e.g. by adb or a downloaded apk.
 */
fun Context.isSideloadApk(): Boolean {
    // No install record (NameNotFoundException) means no store installed it either.
    val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        try { packageManager.getInstallSourceInfo(packageName).installingPackageName }
        catch (e: PackageManager.NameNotFoundException) { null }
    } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName)
    }
    return installer !in storeInstallers
}
