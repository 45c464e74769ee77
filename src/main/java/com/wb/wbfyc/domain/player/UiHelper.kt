/*
 * Drives a DownloadButton, and an expiry icon, from DownloadManager state: it starts, cancels,
 * deletes and renews offline downloads after connectivity checks and confirmation dialogs.
 * requestDownload is the gate for each new download. It checks the download limit, connectivity
 * and the cellular preference, then registers the button in viewMap and sets PREPARING before
 * running the caller's continuation. ProgressListeners built in resolveAction and restoreProgress
 * find buttons through viewMap by asset id, so updates reach whichever button was last registered
 * for that asset. Every dialog is shown through supportFragmentManager, so context must be a
 * FragmentActivity or the cast throws.
 */
package com.wb.wbfyc.domain.player

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import android.widget.Toast.LENGTH_SHORT
import androidx.core.view.isInvisible
import androidx.fragment.app.FragmentActivity
import com.bitmovin.player.api.source.SourceConfig
import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import com.wb.player.download.ProgressListener
import com.wb.view.MessageDialog
import com.wb.wbfyc.R
import com.wb.wbfyc.app.FYCApplication
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.extensions.isWifi
import com.wb.wbfyc.preferences.FYCPreferences
import com.wb.wbfyc.view.DownloadButton
import com.wb.wbfyc.view.DownloadButton.AnimState
import timber.log.Timber

/**
 *
 * Helper class for UI interaction when downloading content
 * with the download button
 *
 * @param context Context from Activity or fragment that needs to make use of the helper
 *
 */
class UiHelper(val context: Context) {

    /**
     * Maps an asset id to the button that last requested or restored it. Entries are overwritten
     * on re-registration and never removed here, so listener callbacks always update the newest
     * button for that asset.
     */
    val viewMap: MutableMap<Long, DownloadButton> = mutableMapOf()

    /**
     * Returns true when the stored licence has run out, meaning expireDate minus now is zero or
     * less. For example, an expireDate 1000 ms in the past gives -1000, so the download button is
     * hidden and the expiry icon is shown. With no item or no expireDate the remaining time is
     * null: the method returns false, the button stays visible and the icon is hidden.
     */
    fun checkLicense(
        assetId: Long,
        downloadButton: DownloadButton,
        expireButton: ImageView,
        onExpiredClicked: (DownloadItem?) -> Unit,
    ): Boolean {
        val downloadItem = DownloadManager.getDownloadItem(assetId)
        downloadItem?.also {
            // Runs for any stored item, expired or not, before the expiry check.
            DownloadManager.prepareOfflineContent(it)
        }

        val licenseValid = downloadItem?.expireDate?.let { expireDate ->
            expireDate - System.currentTimeMillis()
        }

        // isInvisible keeps the views' layout space while hiding them.
        downloadButton.isInvisible = licenseValid != null && licenseValid <= 0

        // The click callback gets the item looked up above, which may be null.
        expireButton.setOnClickListener {
            onExpiredClicked(
                downloadItem,
            )
        }
        expireButton.isInvisible = !(licenseValid != null && licenseValid <= 0)


        return licenseValid != null && licenseValid <= 0
    }


    fun errorMessage() {
        Toast.makeText(context, R.string.S2, LENGTH_SHORT).show()
    }


    fun maxDownloadMessage() {
        Toast.makeText(context, R.string.u0, LENGTH_SHORT).show()
    }

    /**
     * Renews by deleting the local copy and downloading again. On a successful delete the button
     * goes back to IDLE and a new download passes through requestDownload. If the delete fails,
     * the button shows FAILED.
     */
    fun renewForensicLicense(
        assetId: Long,
        titleId: Long,
        button: DownloadButton,
        progressListener: ProgressListener
    ) {
        // Thumbnail and additionalInfo are read before deleteItem, so the redownload reuses them
        // as thumbUrl and entitlement type.
        val downloadItem = DownloadManager.getDownloadItem(assetId)
        val entitlementType = downloadItem?.additionalInfo

        DownloadManager.deleteItem(
            assetId,
            {
                button.currentState = AnimState.IDLE

                requestDownload(assetId, button) {
                    DownloadManager.prepareDownload(
                        context,
                        assetId,
                        titleId,
                        thumbUrl = downloadItem?.thumbnailUrl.orEmpty(),
                        progressListener,
                        FYCPreferences.from(context)?.preferredVideoHeight(),
                        byPassMfa = FYCApplication.instance.byPassMfa(),
                        entitlementType,
                    )
                }
            },
            {
                button.currentState = AnimState.FAILED
            },
        )
    }


    /**
     * Without a connection this only shows a toast. Otherwise a dialog offers renewal on the left
     * and deletion on the right.
     */
    fun renewLicense(
        item: DownloadItem,
        progressListener: ProgressListener,
        activity: Activity,
        onShowDialog: () -> Unit,
        onDelete: (DownloadItem) -> Unit,
    ) {
        if (!activity.isConnected()) {
            Toast.makeText(activity, R.string.s1, LENGTH_SHORT).show()
        } else {
            val deleteDialog = MessageDialog
                .Builder(context)
                .message(R.string.o1)
                .setLeftText(R.string.q1)
                .setRightText(R.string.p)
                .build()
                .setLeftAction {
                    onShowDialog()
                    // The listener is attached before renewLicense starts, so its progress reaches
                    // the caller's listener.
                    item.addProgressListener(progressListener)
                    DownloadManager.renewLicense(
                        context,
                        item,
                        byPassMfa = FYCApplication.instance.byPassMfa(),
                    )
                }
                .setRightAction {
                    // onDelete runs on both success and error, so the caller drops the item from
                    // its UI either way.
                    DownloadManager.deleteItem(
                        item.assetId,
                        { onDelete(item) },
                        { onDelete(item) },
                    )
                }
            deleteDialog.show((context as FragmentActivity).supportFragmentManager, "")
        }
    }

    /**
     * Checks run in this order: download limit, connectivity, then network type. On cellular with
     * downloadOnCellular off, the continuation waits for the Wi-Fi dialog's left action. On Wi-Fi,
     * or with cellular allowed, it runs at once. If a check fails, nothing is registered and the
     * button state is left as it was.
     */
    fun requestDownload(
        videoId: Long,
        button: DownloadButton,
        onContinueDownload: () -> Unit,
    ) {
        if (DownloadManager.maxDownloadsReached()) {
            maxDownloadMessage()
        } else if (!context.isConnected()) {
            showNoInternetDialog()
        } else {
            if (!context.isWifi() && !FYCPreferences.from(context)!!.downloadOnCellular()) {
                showDownloadWifiOnlyDialog {
                    // The button is registered before the continuation, so any listener callback
                    // it triggers can already find the button in viewMap.
                    viewMap[videoId] = button
                    button.currentState = AnimState.PREPARING

                    onContinueDownload()
                }
            } else {
                viewMap[videoId] = button
                button.currentState = AnimState.PREPARING

                onContinueDownload()
            }
        }
    }

    /**
     * Handles a tap on the button. A null asset id does nothing. With no stored item, a new
     * download starts. DOWNLOADING asks to cancel, COMPLETE asks to delete, and any other state
     * only shows a toast. The context parameter shadows the field: prepareDownload and the toasts
     * use the parameter, but the dialogs use the field.
     */
    fun resolveAction(
        context: Context,
        theAssetId: Long?,
        titleId: Long,
        thumbUrl: String,
        downloadButton: DownloadButton,
        additionalInfo: String? = null,
    ) {
        theAssetId?.also { assetId ->
            try {
                val downloadItem = DownloadManager.getDownloadItem(assetId)

                if (downloadItem == null) {
                    // Each callback looks up the button by the asset id it receives rather than
                    // capturing downloadButton, so a re-registered button takes over the updates.
                    val progressListener = object : ProgressListener {
                        override fun onError(
                            assetId: Long,
                            sourceItem: SourceConfig?,
                            errorMessage: String,
                        ) {
                            downloadItem?.state = DownloadState.ERROR
                            viewMap[assetId]?.fail()
                            errorMessage()
                        }

                        override fun onProgress(assetId: Long,
                            sourceItem: SourceConfig,
                            progress: Float) {
                            viewMap[assetId]?.setProgress(progress)
                        }

                        override fun onDrmUpdated(assetId: Long) {
                            viewMap[assetId]?.currentState = AnimState.DOWNLOADED
                        }

                        override fun onCancel(assetId: Long) {
                            // A cancel passes -1f to setProgress before the button returns to
                            // IDLE.
                            viewMap[assetId]?.setProgress(-1f)
                            viewMap[assetId]?.currentState = AnimState.IDLE
                        }
                    }
                    requestDownload(assetId, downloadButton) {
                        DownloadManager.prepareDownload(
                            context,
                            assetId,
                            titleId,
                            thumbUrl,
                            progressListener,
                            FYCPreferences.from(context)?.preferredVideoHeight(),
                            byPassMfa = FYCApplication.instance.byPassMfa(),
                            additionalInfo,
                        )
                    }
                } else {
                    when (downloadItem.state) {
                        DownloadState.DOWNLOADING -> {
                            showCancelDialog {
                                // suspend is called and the button reset only after the user
                                // confirms with the dialog's left action.
                                DownloadManager.suspend(assetId)
                                downloadButton.currentState = AnimState.IDLE
                            }
                        }

                        DownloadState.COMPLETE -> {
                            showDeleteDialog {
                                DownloadManager.deleteItem(
                                    assetId,
                                    onDeleted = {
                                        downloadButton.currentState = AnimState.IDLE
                                    },
                                    onError = {
                                        downloadButton.currentState = AnimState.FAILED
                                    },
                                )
                            }
                        }

                        else -> {
                            Toast.makeText(context, R.string.j0, LENGTH_SHORT).show()
                        }
                    }
                }
            } catch (ex: Exception) {
                DownloadManager.deleteItem(
                    assetId,
                    onDeleted = {
                        downloadButton.currentState = AnimState.IDLE
                        Toast.makeText(context, R.string.Z0, LENGTH_SHORT).show()
                    },
                    onError = { Timber.w("Problem while restoring progress in UI Helper") },
                )
            }
        }
    }

    /**
     * Without a connection this only shows a toast. Otherwise the dialog's left action calls
     * renewForensicLicense, and no action is attached to its right button.
     */
    fun resolveForensicLicense(
        activity: Activity,
        assetId: Long,
        titleId: Long,
        button: DownloadButton,
        progressListener: ProgressListener,
    ) {
        if (!activity.isConnected()) {
            Toast.makeText(activity, R.string.s1, LENGTH_SHORT).show()
        } else {
            val cancelDialog = MessageDialog
                .Builder(context)
                .message(R.string.o1)
                .setLeftText(R.string.p1)
                .setRightText(R.string.h)
                .build()
                .setLeftAction {
                    renewForensicLicense(assetId, titleId, button, progressListener)
                }

            cancelDialog.show((context as FragmentActivity).supportFragmentManager, "")
        }
    }

    /**
     * Copies a stored item's state onto a newly bound button: DOWNLOADING sets progress, COMPLETE
     * sets DOWNLOADED, IDLE sets IDLE, PENDING sets PREPARING after forcePreparing, and ERROR sets
     * FAILED. No stored item means no change.
     */
    fun restoreProgress(
        assetId: Long,
        downloadButton: DownloadButton,
    ) {
        try {
            val downloadItem = DownloadManager.getDownloadItem(assetId)
            downloadItem?.also {
                when (it.state) {
                    DownloadState.DOWNLOADING -> {
                        downloadButton.setProgress(downloadItem.progress)
                    }

                    DownloadState.COMPLETE -> {
                        downloadButton.currentState = AnimState.DOWNLOADED
                    }

                    DownloadState.IDLE -> {
                        downloadButton.currentState = AnimState.IDLE
                    }

                    DownloadState.PENDING -> {
                        downloadButton.forcePreparing()
                        downloadButton.currentState = AnimState.PREPARING
                    }

                    DownloadState.ERROR -> {
                        downloadButton.currentState = AnimState.FAILED
                    }
                }

                // Only items still in progress get a new listener. It replaces the item's
                // progressListener, and the button is registered in viewMap so later updates reach
                // this button.
                if (it.state == DownloadState.PENDING ||
                    it.state == DownloadState.DOWNLOADING
                ) {
                    val progressListener = object : ProgressListener {
                        override fun onError(
                            assetId: Long,
                            sourceItem: SourceConfig?,
                            errorMessage: String,
                        ) {
                            downloadItem?.state = DownloadState.ERROR
                            viewMap[assetId]?.fail()
                            errorMessage()
                        }

                        override fun onDrmUpdated(assetId: Long) {
                            viewMap[assetId]?.currentState = AnimState.DOWNLOADED
                        }

                        override fun onCancel(assetId: Long) {
                            viewMap[assetId]?.currentState = AnimState.IDLE
                        }

                        override fun onProgress(assetId: Long,
                            sourceItem: SourceConfig,
                            progress: Float) {
                            viewMap[assetId]?.setProgress(progress)
                        }
                    }
                    viewMap[assetId] = downloadButton
                    it.progressListener = progressListener
                }
            }
        } catch (ex: Exception) {
            DownloadManager.deleteItem(
                assetId,
                onDeleted = {
                    downloadButton.currentState = AnimState.IDLE
                    Toast.makeText(context, R.string.Z0, LENGTH_SHORT).show()
                },
                onError = { Timber.w("Problem while restoring progress in UI Helper") },
            )
        }
    }

    /**
     * The callback runs only from the left action, and nothing is attached to the right button.
     */
    fun showCancelDialog(onCancelDialog: () -> Unit) {
        MessageDialog
            .Builder(context)
            .title(R.string.t)
            .message(R.string.i)
            .setLeftText(R.string.Q3)
            .setRightText(R.string.C0)
            .build()
            .setLeftAction {
                onCancelDialog()
            }
            .show((context as FragmentActivity).supportFragmentManager, "")
    }

    /**
     * Same button layout as the cancel dialog with a different title and message. The callback
     * runs only from the left action.
     */
    fun showDeleteDialog(
        onDeleteDialog: () -> Unit,
    ) {
        MessageDialog
            .Builder(context)
            .title(R.string.p)
            .message(R.string.f)
            .setLeftText(R.string.Q3)
            .setRightText(R.string.C0)
            .build()
            .setLeftAction {
                onDeleteDialog()
            }
            .show((context as FragmentActivity).supportFragmentManager, "")
    }

    /**
     * An informational dialog with one button and no action attached.
     */
    private fun showNoInternetDialog() {
        MessageDialog.Builder(context)
            .title(R.string.J)
            .message(R.string.u)
            .setLeftText(R.string.l)
            .build()
            .show((context as FragmentActivity).supportFragmentManager, "")
    }

    /**
     * Only the left action runs onPositiveButton. Any other way out leaves the download unstarted
     * and the button unchanged.
     */
    private fun showDownloadWifiOnlyDialog(onPositiveButton: () -> Unit) {
        AlertDialog.Builder(context)

        MessageDialog.Builder(context)
            .title(R.string.x)
            .message(R.string.w)
            .setLeftText(R.string.d)
            .setRightText(R.string.h)
            .build()
            .setLeftAction {
                onPositiveButton()
            }
            .show((context as FragmentActivity).supportFragmentManager, "")
    }
}
