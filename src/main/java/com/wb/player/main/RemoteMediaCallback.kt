/*
 * Logs each Google Cast RemoteMediaClient callback by name at info level and does nothing else.
 */
package com.wb.player.main

import android.util.Log
import com.google.android.gms.cast.framework.media.RemoteMediaClient

class RemoteMediaCallback : RemoteMediaClient.Callback() {

    /**
     * Every callback uses this tag, so filtering logcat on it shows the remote media events in the
     * order they arrive.
     */
    val TAG = "MI_REMOTECLIENT"

    override fun onAdBreakStatusUpdated() {
        Log.i(TAG, "onAdBreakStatusUpdated")
    }

    override fun onMetadataUpdated() {
        Log.i(TAG, "onMetadataUpdated")
    }

    override fun onPreloadStatusUpdated() {
        Log.i(TAG, "onPreloadStatusUpdated")
    }

    override fun onQueueStatusUpdated() {
        Log.i(TAG, "onQueueStatusUpdated")
    }

    override fun onSendingRemoteMediaRequest() {
        Log.i(TAG, "onSendingRemoteMediaRequest")
    }

    override fun onStatusUpdated() {
        Log.i(TAG, "onStatusUpdated")
    }
}
