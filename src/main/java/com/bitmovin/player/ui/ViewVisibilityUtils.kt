package com.bitmovin.player.ui

import android.view.View

internal object ViewVisibilityUtils {
    fun hideView(view: View) = view.postSetInvisible()

    fun showView(view: View) = view.postSetVisible()

    /**
     * Skips posting when already invisible. Otherwise the change is applied later on the view's
     * thread.
     */
    private fun View.postSetInvisible() {
        if (this.visibility == View.INVISIBLE) {
            return
        }
        this.post {
            this.visibility = View.INVISIBLE
        }
    }

    private fun View.postSetVisible() {
        if (this.visibility == View.VISIBLE) {
            return
        }
        this.post {
            this.visibility = View.VISIBLE
        }
    }
}
