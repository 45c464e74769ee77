/*
 * A UI controller whose only addition is the WebVTT MIME type.
 */
package app.cast

import com.google.android.gms.cast.framework.media.uicontroller.UIController

class VttTracks : UIController() {
    companion object {
        val vttMimeType: String
            get() = "text/vtt"
    }

}
