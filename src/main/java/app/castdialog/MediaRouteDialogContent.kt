/*
 * Supplies a media route controller dialog whose media control area is an empty FrameLayout sized
 * to wrap its content, so the dialog adds no custom controls.
 */
package app.castdialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.mediarouter.app.MediaRouteControllerDialog

class MediaRouteDialogContent(context: Context) : MediaRouteControllerDialog(context) {

    override fun onCreateMediaControlView(savedInstanceState: Bundle?): View {
        return FrameLayout(context).let {
            it.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            return@let it
        }
    }

}
