/*
 * Supplies the Cast framework's options. When the context is a LabelProvider, its label becomes
 * the receiver application ID. Around that ID it sets up the media notification, the expanded
 * controller screen and the launch behavior.
 */
package com.wb.player.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import ui.label.LabelProvider

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        val labelProvider = context as? LabelProvider
        // Without a LabelProvider or a label, plain default options are returned and none of the
        // settings below apply.
        val label = labelProvider?.getLabel() ?: return CastOptions.Builder().build()

        // The int array picks, by index, which of the two actions appear in the compact
        // notification view; here both do.
        val notificationOptions = NotificationOptions.Builder()
            .setActions(
                listOf(
                    "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
                    "com.google.android.gms.cast.framework.action.STOP_CASTING"
                ), intArrayOf(0, 1)
            )
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(
                ExpandedControlsActivity::class.java.name
            )
            .build()

        // Relaunching restarts the receiver app even if it is already running.
        val launchOptions = LaunchOptions.Builder()
            .setRelaunchIfRunning(true)
            .setAndroidReceiverCompatible(true)
            .build()

        return CastOptions.Builder()
            .setLaunchOptions(launchOptions)
            .setReceiverApplicationId(label)
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }
}
