/*
 * Implements the Mux request hook by starting one background task per post call; each task writes
 * the body as JSON and returns the HTTP status code.
 */
package com.wb.player.mux

import android.os.AsyncTask
import com.mux.stats.sdk.muxstats.INetworkRequest
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable

/**
 * Sends the beacons of the Mux integration as JSON posts, each on the shared thread pool.
 */
class MuxNetworkRequests : INetworkRequest {

    override fun post(url: URL, body: JSONObject?, headers: Hashtable<String, String>?) {
        AsyncTaskCompatHoneycomb.executeParallel(PostTask(url, body, headers))
    }

    private class PostTask(
        private val url: URL,
        private val body: JSONObject?,
        private val headers: Hashtable<String, String>?
    ) : AsyncTask<Unit, Unit, Int>() {
        override fun doInBackground(vararg params: Unit): Int {
            val connection = url.openConnection() as HttpURLConnection
            return try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // Caller headers are set after the default, so a caller's Content-Type replaces
                // application/json.
                headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
                // A null body is sent as an empty object, {}.
                connection.outputStream.use { it.write((body ?: JSONObject()).toString().toByteArray()) }
                // Reading responseCode completes the exchange, and any exception in these steps
                // yields -1 instead of propagating.
                connection.responseCode
            } catch (e: Exception) {
                -1
            } finally {
                // Runs on success and failure alike and releases the connection.
                connection.disconnect()
            }
        }
    }
}
