/*
 * Shows a sequence of images one after another: when one image's animation ends, the listener asks
 * the activity to show the next index. After the last image it starts again at index 0 if loop is
 * true, and otherwise stops.
 */
package com.wb.wbtvd.screensaver

import android.view.animation.Animation
import android.widget.ImageView

class LogoLoopListener(
    private val images: IntArray,
    private val index: Int,
    private val activity: ScreenSaverActivity,
    private val imageView: ImageView,
    private val loop: Boolean
) :
    Animation.AnimationListener
{
    override fun onAnimationEnd(animation: Animation) {
        // With 3 images and index 1, 2 > 1, so index 2 is shown next; at index 2 the check fails
        // and the else branch decides.
        if (images.size - 1 > index) {
            activity.showImage(
                imageView,
                images,
                index + 1,
                loop
            )
        } else {
            if (loop) {
                activity.showImage(
                    imageView,
                    images,
                    0,
                    loop
                )
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {}
}
