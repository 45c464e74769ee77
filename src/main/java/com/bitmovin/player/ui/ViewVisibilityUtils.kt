package com.bitmovin.player.ui

import android.view.View

internal object ViewVisibilityUtils {
    fun hideView(view: View) = view.postSetInvisible()

    fun showView(view: View) = view.postSetVisible()

    /**
     * The change is applied later on the view's thread, after any change posted before it.
     */
    private fun View.postSetInvisible() {
        this.post {
            if (this.visibility != View.INVISIBLE) {
                this.visibility = View.INVISIBLE
            }
        }
    }

    private fun View.postSetVisible() {
        this.post {
            if (this.visibility != View.VISIBLE) {
                this.visibility = View.VISIBLE
            }
        }
    }
}
