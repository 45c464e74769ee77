/*
 * Makes the controller dialog fragment build a MediaRouteDialogContent, created from
 * requireContext() rather than the context argument it receives.
 */
package app.castdialog

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

class RouteControllerDialogFragment : MediaRouteControllerDialogFragment() {

    override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?): MediaRouteControllerDialog {
        return MediaRouteDialogContent(requireContext())
    }
}
