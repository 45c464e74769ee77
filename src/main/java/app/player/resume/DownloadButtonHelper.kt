/*
 * Drives a download button through the life of one offline asset. It reads the item's state from
 * DownloadManager, asks the user through dialogs before starting, cancelling, deleting or
 * renewing, and shows progress and results on the button. The shared buttons map links each asset
 * id to the button last bound to it. Every ProgressListener built here looks its button up in that
 * map on each callback, so updates reach only buttons that were registered in it. Every new
 * download, renewals included, passes the checks in startDownload before prepareDownload runs.
 */
package app.player.resume

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import app.ext.isNetworkConnected
import app.ext.isWifiConnected
import app.prefs.AppPreferences
import logging.Logger
import com.bitmovin.player.api.source.SourceConfig
import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import com.wb.player.download.ProgressListener
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton

class DownloadButtonHelper(val context: Context) {
    /**
     * Keyed by asset id. A later registration for the same id replaces the earlier button, so
     * callbacks reach the view bound most recently. Nothing in this class removes entries.
     */
    val buttons: MutableMap<Long, DownloadButton> = mutableMapOf()

    fun updateDownloadButton(context: Context, assetId: Long?, duration: Long, thumbUrl: String, downloadButton: DownloadButton, drm: String? = null)
    {
        // With no id there is nothing to act on, so the tap is ignored.
        assetId ?: return

        try {
            val downloadItem = DownloadManager.getDownloadItem(assetId)

            // When the manager has no item for the id, a tap starts a new download.
            if (downloadItem == null) {
                val progressListener = object: ProgressListener {
                    override fun onProgress(assetId: Long, sourceItem: SourceConfig, progress: Float) {
                        // The button is looked up by id instead of using downloadButton directly,
                        // so if restoreProgress later binds a different view, updates follow it.
                        buttons[assetId]?.setProgress(progress)
                    }

                    override fun onCancel(assetId: Long) {
                        // Setting progress to -1 and the state to IDLE returns the button to its
                        // not-downloaded look.
                        buttons[assetId]?.setProgress(-1.0f)
                        buttons[assetId]?.setCurrentState(DownloadButton.AnimState.IDLE)
                    }

                    override fun onError(assetId: Long, sourceConfig: SourceConfig) {
                        // The manager's item is marked ERROR, so a later restoreProgress falls
                        // into its empty else branch and leaves the button alone.
                        DownloadManager.getDownloadItem(assetId)?.state = DownloadState.ERROR
                        buttons[assetId]?.showFailed()
                        showUnknownError()
                    }

                    override fun onDrmUpdated(assetId: Long) {
                        buttons[assetId]?.setCurrentState(DownloadButton.AnimState.DOWNLOADED)
                    }
                }

                // prepareDownload runs only if startDownload's checks pass. The preferred height
                // is null when preferences can't be read.
                startDownload(assetId, downloadButton) {
                    DownloadManager.prepareDownload(context, assetId, duration, thumbUrl, progressListener, AppPreferences.get(context)?.preferredVideoHeight, drm)
                }
            } else {
                // Only complete and downloading items react to a tap. PENDING, IDLE, ERROR and any
                // other state do nothing.
                when (downloadItem!!.state) {
                    DownloadState.COMPLETE -> showDeleteDialog{
                        // deleteItem takes a success callback and then a failure callback; the
                        // button becomes IDLE or FAILED to match.
                        DownloadManager.deleteItem(assetId, {
                            downloadButton.setCurrentState(DownloadButton.AnimState.IDLE)
                        }, {
                            downloadButton.setCurrentState(DownloadButton.AnimState.FAILED)
                        })
                    }
                    DownloadState.DOWNLOADING -> showCancelDialog{
                        // The item is suspended here, not deleted, and the button goes IDLE at
                        // once instead of waiting for an onCancel callback.
                        DownloadManager.suspend(assetId)
                        downloadButton.setCurrentState(DownloadButton.AnimState.IDLE)
                    }
                    else -> {}
                }
            }
        } catch (e: Exception) {
            // If anything throws while reading or acting on the item, the item is deleted. A
            // successful delete resets the button and shows a source error toast; a failed delete
            // only writes a log line.
            DownloadManager.deleteItem(assetId, {
                downloadButton.setCurrentState(DownloadButton.AnimState.IDLE)
                Toast.makeText(context, R.string.playerSourceError, Toast.LENGTH_SHORT).show()
            }, {
                Logger.log("Problem while restoring progress in UI Helper")
            })
        }
    }

    /**
     * Syncs a freshly bound button with the stored item's state. For items still in flight, it
     * also attaches a listener so later updates reach this button.
     */
    fun restoreProgress(assetId: Long, downloadButton: DownloadButton) {
        try {
            val downloadItem = DownloadManager.getDownloadItem(assetId)

            downloadItem?.let {
                when (it.state) {
                    DownloadState.COMPLETE -> downloadButton.setCurrentState(DownloadButton.AnimState.DOWNLOADED)
                    // A downloading item shows its current progress value instead of a fixed
                    // state.
                    DownloadState.DOWNLOADING -> downloadButton.setProgress(it.getProgress())
                    DownloadState.IDLE -> downloadButton.setCurrentState(DownloadButton.AnimState.IDLE)
                    DownloadState.PENDING -> {
                        downloadButton.showPreparing()
                        downloadButton.setCurrentState(DownloadButton.AnimState.PREPARING)
                    }
                    else -> {}
                }

                // Only pending or downloading items get a listener; complete, idle and failed
                // items expect no more callbacks.
                if (it.state == DownloadState.PENDING || it.state == DownloadState.DOWNLOADING) {
                    val progressListener = object: ProgressListener {
                        override fun onProgress(assetId: Long, sourceItem: SourceConfig, progress: Float) {
                            buttons[assetId]?.setProgress(progress)
                        }

                        override fun onCancel(assetId: Long) {
                            buttons[assetId]?.setCurrentState(DownloadButton.AnimState.IDLE)
                        }

                        override fun onError(assetId: Long, sourceConfig: SourceConfig) {
                            // This listener marks the captured item as failed, whereas the one in
                            // updateDownloadButton fetches the item again by id.
                            it.state = DownloadState.ERROR
                            buttons[assetId]?.showFailed()
                            showUnknownError()
                        }

                        override fun onDrmUpdated(assetId: Long) {
                            buttons[assetId]?.setCurrentState(DownloadButton.AnimState.DOWNLOADED)
                        }
                    }

                    // The button is registered before the listener is attached, so any callback
                    // that arrives after attachment finds this button.
                    buttons[assetId] = downloadButton
                    it.setProgressListener(progressListener)
                }
            }
        } catch (e: Exception) {
            DownloadManager.deleteItem(assetId, {
                downloadButton.setCurrentState(DownloadButton.AnimState.IDLE)
                Toast.makeText(context, R.string.playerSourceError, Toast.LENGTH_SHORT).show()
            }, {
                Logger.log("Problem while restoring progress in UI Helper")
            })
        }
    }

    fun showMaxDownloadsError() {
        Toast.makeText(context, R.string.maxDownloadsLimit, Toast.LENGTH_SHORT).show()
    }

    fun showUnknownError() {
        Toast.makeText(context, R.string.unknownDownloadError, Toast.LENGTH_SHORT).show()
    }

    /**
     * The checks run in order: download limit, then any network, then the Wi-Fi policy. For
     * example, on cellular with downloadOnCellular off, a dialog appears. Confirming registers the
     * button, sets PREPARING and continues; cancelling leaves the button untouched. On a failed
     * check, onContinueDownload never runs and the button is not registered.
     */
    fun startDownload(assetId: Long, button: DownloadButton, onContinueDownload: () -> Unit) {
        if (DownloadManager.maxDownloadsReached()) {
            showMaxDownloadsError()
        } else if (!context.isNetworkConnected()) {
            showOfflineDialog()
        } else if (!context.isWifiConnected() && !AppPreferences.get(context)!!.downloadOnCellular) {
            // Without Wi-Fi the user must confirm before downloading over the mobile network
            showWifiOnlyDialog {
                buttons[assetId] = button

                button.setCurrentState(DownloadButton.AnimState.PREPARING)

                onContinueDownload()
            }
        } else {
            buttons[assetId] = button

            button.setCurrentState(DownloadButton.AnimState.PREPARING)

            onContinueDownload()
        }
    }

    /**
     * The close button has no listener, so it only dismisses the dialog.
     */
    private fun showOfflineDialog() {
        AlertDialog.Builder(context)
            .setTitle(R.string.errorOffline)
            .setMessage(R.string.downloadOfflineMessage)
            .setPositiveButton(R.string.close, null)
            .setCancelable(true)
            .show()
    }

    /**
     * The dialog can't be dismissed from outside, so the user must choose. Only the positive
     * choice runs the callback.
     */
    private fun showWifiOnlyDialog(onPositiveButton: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.downloadsDialogDownloadWifiOnlyTitle)
            .setMessage(R.string.downloadsDialogDownloadWifiOnlyMessage)
            .setPositiveButton(R.string.downloadsDialogDownloadWifiOnlyPositive) { _, _ ->
                onPositiveButton()
            }
            .setNegativeButton(R.string.cancel, null)
            .setCancelable(false)
            .show()
    }

    /**
     * Only "yes" runs the callback; "no" or the back key just dismiss the dialog.
     */
    fun showCancelDialog(onCancelDialog: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.cancelDialogTitle)
            .setMessage(R.string.cancelDialogMessage)
            .setPositiveButton(R.string.yes) { _, _ ->
                onCancelDialog()
            }
            .setNegativeButton(R.string.no, null)
            .setCancelable(true)
            .show()
    }

    /**
     * As with the cancel dialog, only "yes" deletes; any other way of closing leaves the item
     * alone.
     */
    fun showDeleteDialog(onDeleteDialog: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(R.string.deleteDialogTitle)
            .setMessage(R.string.deleteDialogMessage)
            .setPositiveButton(R.string.yes) { _, _ ->
                onDeleteDialog()
            }
            .setNegativeButton(R.string.no, null)
            .setCancelable(true)
            .show()
    }

    // shows either the download button or the expire button, depending on whether the download has expired; returns true if it has
    fun bindExpiryState(assetId: Long, downloadButton: DownloadButton, expireButton: ImageView, onExpiredClicked:  (downloadItem: DownloadItem?) -> Unit):Boolean
    {
        // Offline content is prepared for any existing item as part of binding, before the expiry
        // check.
        val downloadItem = DownloadManager.getDownloadItem(assetId)

        downloadItem?.let {
            DownloadManager.prepareOfflineContent(it)
        }

        // A missing item or expiry date gives null, which is read below as Long.MAX_VALUE and so
        // counts as not expired. An expireDate 1000 ms in the past gives -1000: the download
        // button is hidden, the expire button shown, and true returned. Exactly zero also counts
        // as expired.
        val durationToExpiration =  downloadItem?.expireDate?.let {
            it - System.currentTimeMillis()
        }

        downloadButton.visibility = if ((durationToExpiration ?: Long.MAX_VALUE) <= 0 ) View.INVISIBLE else View.VISIBLE
        // The click listener is set even when not expired, and it may pass a null item.
        expireButton.setOnClickListener { onExpiredClicked.invoke((downloadItem)) }
        expireButton.visibility = if ((durationToExpiration ?: Long.MAX_VALUE) <= 0 ) View.VISIBLE else View.INVISIBLE

        return ((durationToExpiration ?: Long.MAX_VALUE) <= 0)
    }

    /**
     * The DRM info and thumbnail are read before the delete so the new download can reuse them;
     * with no item, the thumbnail becomes "". The download restarts only after a successful
     * delete, and it goes through startDownload's checks. A failed delete marks the button FAILED.
     */
    fun renewDownload(assetId: Long, duration: Long, button: DownloadButton, progressListener: ProgressListener)
    {
        val downloadItem = DownloadManager.getDownloadItem(assetId)
        val drm = downloadItem?.additionalInfo

        DownloadManager.deleteItem(assetId,{
            button.setCurrentState(DownloadButton.AnimState.PREPARING)

            startDownload(assetId, button){
                DownloadManager.prepareDownload(context, assetId,duration,
                    downloadItem?.thumbnailUrl ?: "", progressListener,
                    AppPreferences.get(context)?.preferredVideoHeight, drm)
            }

        },{button.setCurrentState(DownloadButton.AnimState.FAILED)})
    }

    fun showRenewDialog(item: DownloadItem, progressListener: ProgressListener, activity: Activity,
        onShowDialog: () -> Unit, onDelete: (item: DownloadItem) -> Unit) {

        // Without a network connection, only a toast is shown and no dialog opens.
        if(!activity.isNetworkConnected()) {
            Toast.makeText(activity, R.string.renewNoInternet, Toast.LENGTH_SHORT).show()
        }
        else
        {
            androidx.appcompat.app.AlertDialog.Builder(activity).f(R.string.renewForensicDownload)
                .setNegativeButton(R.string.deleteDialogTitle) { _, _ ->
                    DownloadManager.deleteItem(item.assetId, {
                        // onDelete runs whether or not the delete succeeds, so the caller updates
                        // its list in both cases.
                        onDelete.invoke(item)
                    }, {
                        onDelete.invoke(item)
                    })
                }
                .setPositiveButton(R.string.renewLicense) { _, _ ->

                    onShowDialog.invoke()
                    // The listener is added before renewLicense starts, so the renewal's callbacks
                    // can reach it.
                    item.addProgressListener(progressListener)

                    DownloadManager.renewLicense(context, item)
                }.b(true).o()
        }
    }

    /**
     * Uses the same offline check, but confirming calls renewDownload. That deletes the item and
     * downloads it again instead of renewing the license in place.
     */
    fun showRenewForensicDialog(activity: Activity, assetId: Long, duration: Long, button: DownloadButton, progressListener: ProgressListener)
    {
        if(!activity.isNetworkConnected()) {
            Toast.makeText(activity, R.string.renewNoInternet, Toast.LENGTH_SHORT).show()
        }
        else
        {
            androidx.appcompat.app.AlertDialog.Builder(activity).f(R.string.renewForensicDownload)
                .setNegativeButton(R.string.cancel,null)
                .setPositiveButton(R.string.renewForensicDownloadOk) { _, _ ->

                    renewDownload(assetId, duration, button, progressListener)
                }.b(true).o()
        }
    }
}
