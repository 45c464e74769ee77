/*
 * Decides whether the running build needs a mandatory update, can offer an optional one, or needs
 * nothing, using the minimum and maximum versions the system API returns for appName.
 * checkNewVersion is the entry point: it needs a connected Activity, then checkAppAvailable
 * fetches the range on an IO thread and runs exactly one of three callbacks on the main thread. A
 * mandatory result shows a dialog that leads to the Play Store. An optional result shows a dialog
 * at most once per week, tracked through lastAppChecked in FYCPreferences. Errors, offline state
 * and versions at or above the maximum end in the caller's onNothing.
 */
package com.wb.wbfyc.update

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.wb.brainiac.api.SystemApi
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.preferences.FYCPreferences
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class AppVersionChecker(private val compositeDisposable: CompositeDisposable) {
    /**
     * Milliseconds in a week: 7 × 86,400,000.
     */
    val oneWeek = 604800000
    val appName = "FYC_ANDROID"


    private fun checkAppAvailable(onMandatory: () -> Unit, onOptional: () -> Unit, onNothing: () -> Unit) {
        // The request runs on the IO scheduler, and results are delivered on the main thread so
        // the callbacks can show dialogs.
        val versionSingle = systemServiceOnline().getAppVersion(appName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        versionSingle.subscribe({ response ->
            // Versions are compared part by part as integers, so 2025.1.0 is above 2024.11.0
            val parts = { version: String? -> version?.let { v -> v.split(".").map { it.toIntOrNull() ?: return@let null } } }
            // Returns the first non-zero part comparison; on a shared prefix the longer list is
            // greater, so 2024.11 sorts below 2024.11.0.
            val compare = { a: List<Int>, b: List<Int> -> a.zip(b).map { (x, y) -> x.compareTo(y) }.firstOrNull { it != 0 } ?: a.size.compareTo(b.size) }
            val appVersion = parts("2024.11.0")
            val minVersion = parts(response.minVersion)
            val maxVersion = parts(response.maxVersion)

            // An unparseable version or bound prevents any dialog.
            if (appVersion == null || minVersion == null || maxVersion == null) onNothing()
            ifNotNull(appVersion, minVersion, maxVersion) { version, min, max ->
                when {
                    // For example, with min 2024.10.0 and max 2024.12.0, 2024.9.5 is mandatory,
                    // 2024.11.0 is optional, and 2024.12.0 or above falls through to onNothing.
                    compare(version, min) < 0 -> onMandatory()

                    // The lower bound is inclusive and the upper bound exclusive, so a version
                    // equal to max is not offered an update.
                    compare(min, version) <= 0 && compare(version, max) < 0 -> onOptional()

                    else -> onNothing()
                }
            }
        }, { throwable ->
            onNothing()
            // On a failed request the caller continues through onNothing.
            Timber.w(throwable, "Problem checking app available updates")
        }).addTo(compositeDisposable)
    }

    private fun openPlayStore(activity: Activity) {
        try {
            // The market scheme opens the store app; with no handler, the fallback opens the web
            // listing instead.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.wb.wbfyc"))
            )
        } catch (exception: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.wb.wbfyc"))
            )
        }
    }

    private fun remindOptional(lastCheckedDate: Long): Boolean {
        // For example, a reminder last shown 6 days ago returns false, and one shown 7 days ago
        // returns true.
        return System.currentTimeMillis() - lastCheckedDate >= oneWeek
    }

    private fun systemServiceOnline(): SystemApi {
        val authorizedOnline = FYCApplication.instance.brainiacAuthorizedOnline
        return authorizedOnline.createService(SystemApi::class.java)
    }

    fun checkNewVersion(context: Activity?, onNothing: () -> Unit) {
        // With a null activity, no callback runs, not even onNothing.
        context?.let {
            if (it.isConnected()) {
                checkAppAvailable(
                    onMandatory = {
                        MandatoryUpdateDialog(it) { openPlayStore(it) }.show()
                    },
                    onOptional = {
                        FYCPreferences.from(it)?.let { fycPreferences ->
                            if (remindOptional(fycPreferences.lastAppChecked)) {
                                OptionalUpdateDialog(it,
                                    onPositive = { openPlayStore(it) },
                                    onDismiss = {
                                        onNothing()
                                    }
                                ).show()
                                // The timestamp is stored when the dialog is shown, so the next
                                // reminder waits a week whatever the user picks.
                                fycPreferences.lastAppChecked = System.currentTimeMillis()
                            } else {
                                onNothing()
                            }
                        }
                    },
                    onNothing = {
                        onNothing()
                    }
                )
            } else {
                onNothing()
            }
        }
    }
}
