/*
 * Sets a BlurView to blur rootView's content with RenderScript at radius 25; any exception is
 * logged and swallowed, leaving the view unblurred.
 */
package com.wb.wbfyc.utils

import android.content.Context
import android.view.ViewGroup
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import timber.log.Timber

class BlurMaker {
    companion object {

        fun createBlurEffect(context: Context, rootView: ViewGroup, blurView: BlurView) {
            try {
                blurView.setupWith(rootView)
                    .setBlurAlgorithm(RenderScriptBlur(context))
                    .setBlurRadius(25f)
            } catch (exception: Exception) {
                Timber.w(exception, "Cannot create Blur effect on BottomTabView")
            }
        }
    }
}
