/*
 * Hosts the downloads list in a single-fragment screen and keeps the toolbar, snackbars and
 * downloads in step with network connectivity. A receiver is registered in onCreate and
 * unregistered in onDestroy, so it reacts to connectivity broadcasts for the whole life of the
 * activity. When offline it suspends all downloads through DownloadManager, removes the navigation
 * toolbar and shows an offline snackbar; when online it restores the back toolbar and dismisses
 * that snackbar. onResume repeats the toolbar choice for the current connection, and play requests
 * from the list fragment go to DialogProvider's resume dialog.
 */
package com.wb.wbfyc.domain.download

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractAppCompatActivity
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.extensions.isConnected

class DownloadActivity : AbstractAppCompatActivity(), DownloadListFragment.Callback {

    companion object {
        /**
         * Intent extra key for the boolean that onBackPressed reads back.
         */
        const val offlineArg = "redirectOffline"

        fun launchActivity(activity: Activity, redirectOffline: Boolean = false) {
            val intent = Intent(activity, DownloadActivity::class.java)
            intent.putExtra(offlineArg, redirectOffline)
            ContextCompat.startActivity(activity, intent, null)
        }

        /**
         * Same extra as launchActivity, but the flags start a fresh task and clear the existing
         * one, so this becomes the only activity in it.
         */
        fun launchNewActivity(activity: Activity, redirectOffline: Boolean = false) {
            val intent = Intent(activity, DownloadActivity::class.java)
            intent.putExtra(offlineArg, redirectOffline)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            ContextCompat.startActivity(activity, intent, null)
        }
    }

    override fun getBaseLayoutResId(): Int {
        return R.layout.activity_single_fragment
    }

    /**
     * Inner class so it can reach the activity's getString, window and toolbar helpers.
     */
    inner class NetworkBroadcastReceiver() : BroadcastReceiver() {

        /**
         * Each snackbar is created lazily on the first matching broadcast and then reused.
         */
        var snackbarOffline: Snackbar? = null
        var snackbarOnline: Snackbar? = null


        /**
         * Builds a short snackbar on the content view, with text chosen by the connected flag;
         * callers decide when to show it.
         */
        @SuppressLint("RestrictedApi")
        private fun createAndShowSnackbar(connected: Boolean): Snackbar {

            val message: String = if (connected) {
                getString(R.string.server_connection_alive)
            } else {
                getString(R.string.server_connection_error)
            }

            val snackBar = Snackbar.make(
                window.decorView.findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_SHORT
            )

            // The cast reaches the material text view so long connection messages can wrap to four
            // lines.
            val snackLayout = snackBar.view as Snackbar.SnackbarLayout
            val snackTextView: TextView =
                snackLayout.findViewById(com.google.android.material.R.id.snackbar_text)
            snackTextView.maxLines = 4
            return snackBar
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            context?.also {
                if (it.isConnected()) {
                    showBackNavigationToolbar()
                    snackbarOffline?.dismiss()

                    if (snackbarOnline == null) {
                        snackbarOnline = createAndShowSnackbar(it.isConnected())
                    }
                    // The online notice is shown only once an offline snackbar exists, so it
                    // appears only after an offline state was seen in this activity.
                    if (!snackbarOnline?.isShown!!) {
                        if (snackbarOffline != null) {
                            snackbarOnline?.show()
                        }
                    }
                } else {
                    // Downloads are suspended before the UI changes, so nothing keeps loading
                    // without a connection.
                    DownloadManager.suspendAll()
                    removeNavigationToolbar()
                    snackbarOnline?.dismiss()

                    if (snackbarOffline == null) {
                        snackbarOffline = createAndShowSnackbar(it.isConnected())
                    }

                    snackbarOffline?.show()
                }
            }
        }

    }

    private val networkBroadcastReceiver = NetworkBroadcastReceiver()

    override fun setInitialFragment() {
        setInitialFragment(DownloadListFragment.newInstance())
    }

    override fun onBackPressed() {
        // A missing extra counts as false.
        val redirectOffline = intent.extras?.getBoolean(offlineArg) ?: false
        // Whatever the flag's value, a connected device gets normal back navigation and an offline
        // one gets finishAffinity, which closes this activity and those below it with the same
        // affinity.
        if (redirectOffline && isConnected()) {
            super.onBackPressed()
        } else if (redirectOffline && !isConnected()) {
            finishAffinity()
        } else if (!redirectOffline && isConnected()) {
            super.onBackPressed()
        } else if (!redirectOffline && !isConnected()) {
            finishAffinity()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregisterReceiver in onDestroy; registering elsewhere would break that
        // pairing.
        registerReceiver(networkBroadcastReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        showBackNavigationToolbar()
        // The logo is hidden so the offline title set next is the only header.
        binding.toolbar.toolbarFycLogo.visibility = View.GONE
        setToolbarTitle(R.string.fycaudio_network_alles_offline)
    }

    override fun onDestroy() {
        unregisterReceiver(networkBroadcastReceiver)

        super.onDestroy()
    }


    override fun onPlay(assetId: Long, videoId: Long, currentProgress: Int) {
        // Hands the item's progress and ids to the shared resume dialog.
        DialogProvider.showAndHandleResumeDialog(this, currentProgress, assetId, videoId)
    }

    override fun onResume() {
        super.onResume()

        // Sets the toolbar for the current connection on every return to the foreground, without
        // waiting for a broadcast.
        if (!isConnected()) {
            removeNavigationToolbar()
        } else {
            showBackNavigationToolbar()
        }
    }
}
