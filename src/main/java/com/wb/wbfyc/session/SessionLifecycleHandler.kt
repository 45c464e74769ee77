/*
 * Lifecycle and component callbacks that act on only two events; all the other overrides are
 * empty. When an activity starts on a television that is not Fire TV, the Cast receiver context is
 * started. When an activity resumes while a session is started, KeepAlive is started from that
 * activity, except for the launcher and cast launcher activities.
 */
package com.wb.wbfyc.session

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import com.wb.player.cast.atvreceiver.CastLauncherActivity
import com.wb.player.extensions.isTelevision
import com.wb.player.extensions.isFireTV
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.domain.LauncherActivity
import com.google.android.gms.cast.tv.CastReceiverContext

object SessionLifecycleHandler : Application.ActivityLifecycleCallbacks, ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) { }

    override fun onLowMemory() { }

    override fun onActivityPaused(activity: Activity) { }

    override fun onActivityStarted(activity: Activity) {
        if (activity.isTelevision() && !activity.isFireTV())
            CastReceiverContext.getInstance().start()
    }

    override fun onActivityDestroyed(activity: Activity) { }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }

    override fun onActivityStopped(activity: Activity) { }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }

    override fun onActivityResumed(activity: Activity) {
        with(FYCApplication.instance) {
            // Checking isRunning keeps each later resume from starting KeepAlive again while it
            // already runs.
            if (sessionHandler.isSessionStarted() && !KeepAlive.isRunning && activity !is LauncherActivity && activity !is CastLauncherActivity) {
                KeepAlive.start(activity)
            }
        }
    }
}
