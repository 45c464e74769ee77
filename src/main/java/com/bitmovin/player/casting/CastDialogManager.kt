/*
 * Shows a Cast dialog fragment for the activity behind the given context: a controller dialog when
 * the router's selected route is not the default one and matches the current selector, otherwise a
 * chooser dialog bound to that selector. setRouteSelector keeps one router callback registered for
 * the current selector, and only when f() is false for that selector. The callback holds the
 * manager weakly and detaches itself from the router on its next provider or route event once the
 * manager has been collected. showDialog needs an activity of type h_2 that can be reached through
 * the context's wrapper chain.
 */
package com.bitmovin.player.casting

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.e_2
import androidx.fragment.app.h_2
import androidx.fragment.app.r_2
import androidx.mediarouter.app.c_2
import androidx.mediarouter.app.f_2
import e1.m_2
import e1.n_2
import java.lang.ref.WeakReference

class CastDialogManager {
    private val context: Context
    private val mediaRouter: CastManager
    private var selector: m_2 = m_2.c
    private var dialogFactory: f_2 = f_2.a()
    /**
     * Created once in the constructor. It is added to the router only by setRouteSelector, so the
     * default selector never has it registered.
     */
    private val callback: MediaRouterCallback

    // Unregisters itself from the router once the manager is no longer referenced
    private class MediaRouterCallback (handler: CastDialogManager) : n_2.b_2() {
        /**
         * A weak reference means that registering with the router does not keep the manager alive.
         */
        private val handlerRef = WeakReference<CastDialogManager?>(handler)

        /**
         * Called from every override, so any router event after the manager is collected removes
         * this callback through q.
         */
        private fun unregisterIfGone(router: n_2) {
            if (handlerRef.get() == null) {
                router.q(this)
            }
        }

        override fun onProviderAdded(router: n_2, provider: n_2.h_2) = unregisterIfGone(router)
        override fun onProviderChanged(router: n_2, provider: n_2.h_2) = unregisterIfGone(router)
        override fun onProviderRemoved(router: n_2, provider: n_2.h_2) = unregisterIfGone(router)
        override fun onRouteAdded(router: n_2, info: n_2.i_2) = unregisterIfGone(router)
        override fun onRouteChanged(router: n_2, info: n_2.i_2) = unregisterIfGone(router)
        override fun onRouteRemoved(router: n_2, info: n_2.i_2) = unregisterIfGone(router)

    }

    constructor(context: Context)  {
        this.context = context
        this.mediaRouter = createCastManager(context)
        this.callback = MediaRouterCallback(this)
    }

    /***
     * Sets the route selector for the cast dialogs.
     * @param selector the selector to use.
     */
    fun setRouteSelector(selector: m_2) {
        // Passing an equal selector does nothing, so the same callback is never added twice.
        if (this.selector != selector) {
            // Removal uses the same f() test as the add below, so only a callback that was
            // actually registered is removed.
            if (!this.selector.f()) {
                mediaRouter.removeCallback(this.callback)
            }
            if (!selector.f()) {
                mediaRouter.addCallback(selector, this.callback)
            }
            this.selector = selector
        }
    }

    /**
     * Follows baseContext links until it finds an Activity. For example, a ContextThemeWrapper
     * around an Activity returns that Activity, while an application context ends the loop and
     * returns null.
     */
    private fun findActivity(): Activity? {
        var context: Context? = this.context

        while(context is ContextWrapper) {
            if   (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    private fun findFragmentManager(): r_2? {
        val activity = findActivity()
        return if (activity is h_2) activity.supportFragmentManager else null
    }



    /**
     * Returns true when a dialog was shown and false when a dialog with the same tag is already
     * attached. It throws if no suitable fragment manager is found.
     */
    fun showDialog(): Boolean {
        val context = this.context
        // The finishing check only applies when the stored context is itself an Activity. A
        // wrapped activity context skips it.
        if (context is Activity) {
            if (context.isFinishing) {
                throw IllegalStateException("Invalid Context! Ensure to call BitmovinCastManager.getInstance().updateContext(\u2026) before")
            }
        }

        val fragmentManager = this.findFragmentManager()
            ?: throw IllegalStateException("The activity must be a subclass of FragmentActivity")

        val route: n_2.i_2 = this.mediaRouter.getSelectedRoute()
        // A matching, non-default route is selected: show the controller instead of the chooser
        if (!route.w() && route.E(this.selector)) {
            // Looking up the tag first stops a second controller dialog from being stacked on an
            // open one.
            if (fragmentManager.f0("MediaRouteControllerDialogFragment") != null) {
                return false
            }
            val controllerDialog: e_2 = this.dialogFactory.c()
            controllerDialog.B0(fragmentManager, "MediaRouteControllerDialogFragment")
        } else {
            if (fragmentManager.f0("MediaRouteChooserDialogFragment") != null) {
                return false
            }
            val chooserDialog: c_2 = this.dialogFactory.b()
            chooserDialog.G0(this.selector)
            chooserDialog.B0(fragmentManager, "MediaRouteChooserDialogFragment")
        }

        return true
    }
}
