/*
 * Sets up the cast menu item as a media route button whose controller dialog is
 * RouteControllerDialogFragment. RouteMenuSetup.init does this only when isPlayServicesAvailable
 * is true, and then installs a new BasicMediaRouteDialogFactory on the button.
 */
package com.wb.player.cast.dialog

import android.content.Context
import android.view.Menu
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory
import com.google.android.gms.cast.framework.CastButtonFactory
import app.castdialog.RouteControllerDialogFragment
import app.ui.util.isPlayServicesAvailable
import com.wb.wbfyc.R

class BasicMediaRouteDialogFactory : MediaRouteDialogFactory() {

    /**
     * The media router asks this factory for the controller dialog fragment, and it returns the
     * custom fragment instead of the stock one.
     */
    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment {
        return RouteControllerDialogFragment()
    }

    companion object RouteMenuSetup {
        fun init(appContext: Context, menu: Menu) {
            if (appContext.isPlayServicesAvailable()) {
                // The menu item must have id mediaRouteMenuItem. The as? cast yields null for any
                // other kind of action view, and then no dialog factory is set.
                val chromecastButton = CastButtonFactory.setUpMediaRouteButton(appContext, menu, R.id.mediaRouteMenuItem)
                (chromecastButton.actionView as? MediaRouteButton)?.setDialogFactory(BasicMediaRouteDialogFactory())
            }
        }
    }
}
