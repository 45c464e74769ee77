package com.wb.wbfyc.utils

import I7.RenderScriptBlur
import android.content.Context
import android.view.ViewGroup
import eightbitlab.com.blurview.BlurView
import timber.log.Timber

class BlurMaker {
    companion object {

        fun createBlurEffect(context: Context, rootView: ViewGroup, blurView: BlurView) {
            // Any exception is logged and swallowed, leaving the view unblurred instead of
            // crashing.
            try {
                blurView.b(rootView)
                    .b(RenderScriptBlur(context))
                    .e(25f)
            } catch (exception: Exception) {
                Timber.w(exception, "Cannot create Blur effect on BottomTabView")
            }
        }
    }
}
