package com.bitmovin.player.util.thread

import android.os.Handler
import android.os.Looper

/**
 * Runs [block] at once when called on the main thread, otherwise posts it to [handler], or to a
 * main-thread handler when there is none (e.g. a view that is not attached yet).
 */
internal fun runOnMainThread(handler: Handler?, block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        (handler ?: Handler(Looper.getMainLooper())).post(block)
    }
}
