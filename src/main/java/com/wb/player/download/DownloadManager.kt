/*
 * Runs offline downloads for the player as one shared listener for the offline content manager
 * callbacks, and keeps the downloads in progress in downloadItemList. prepareDownload adds a
 * pending item and fetches its source, then calls getOptions. onOptionsAvailable picks a video
 * entry, and startDownload marks the audio and text entries and calls process. onProgress updates
 * the item's state. onCompleted leads to finishDownload, which saves the item to
 * DownloadPreferences, takes it off the list, releases its manager and broadcasts
 * "notifyNewDownload". Callbacks find their item by SourceConfig identity, and init must run
 * before anything touches appContext or fileManager.
 */
package com.wb.player.download

import com.wb.wbfyc.R

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.Toast

import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.exception.IllegalOperationException
import com.bitmovin.player.api.offline.OfflineContentManager
import com.bitmovin.player.api.offline.OfflineContentManagerListener
import com.bitmovin.player.api.offline.options.OfflineContentOptions
import com.bitmovin.player.api.offline.options.OfflineOptionEntry
import com.bitmovin.player.api.offline.options.OfflineOptionEntryAction
import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.bitmovin.player.api.offline.options.VideoOfflineOptionEntry
import com.bitmovin.player.api.source.SourceConfig
import com.bumptech.glide.Glide
import com.wb.brainiac.BrainiacClient
import com.wb.file_download.DownloadState
import com.wb.player.pref.DownloadPreferences
import com.wb.player.source.SourceProvider
import com.wb.player.source.SourceProviderApi
import com.wb.player.view.LoadingDialog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import timber.log.Timber

/**
 * The singleton is the listener that gets passed as `this` to every manager it creates, so every
 * download's callbacks arrive here and must be sorted back to items.
 */
object DownloadManager: OfflineContentManagerListener
{
    // maxDownloadsReached compares this limit with the in-progress list only, because finished
    // items are removed in finishDownload.
    val MAX_DOWNLOADS = 3
    val PARALLEL_THREADS = 5
    val EMPTY_URL = ""
    // 14 * 24 * 60 * 60 * 1000 = 1,209,600,000 ms; the L suffix keeps the product in Long
    // arithmetic.
    private const val EXPIRATION_DAYS_IN_MS = 14L * 24 * 60 * 60 * 1000 //14 days

    // Items leave this list on completion, suspend, error removal, a failed prepare or removeAll;
    // persisted items live only in DownloadPreferences.
    val downloadItemList = mutableListOf<DownloadItem>()

    // Assigned in init; reading it earlier throws UninitializedPropertyAccessException.
    lateinit var fileManager: FileManager
    // Stays null until init, so every downloadPref?. call before then does nothing.
    private var downloadPref: DownloadPreferences? = null

    lateinit var appContext: Context

    // Parsed with toInt in onOptionsAvailable, so a non-numeric value throws there;
    // prepareDownload overwrites it and the value carries over to later downloads.
    var preferredVideoHeight: String = "720"

    // Keeping only the application context stops this long-lived object from holding an Activity.
    fun init(context: Context, brainiacAuthorizedOnline: BrainiacClient)
    {
        appContext = context.applicationContext
        fileManager = FileManager(appContext)
        downloadPref = DownloadPreferences.from(appContext)
        SourceProviderApi.setUp(brainiacAuthorizedOnline)
    }

    // Only detaches the listeners; the items stay in the list and their downloads keep running.
    fun clear()
    {
        for (item in downloadItemList)
        {
            item.progressListener = null
        }
    }

    /**
     *  We can only have 3 downloads at the same time
     **/
    fun maxDownloadsReached()
            = downloadItemList.size >= MAX_DOWNLOADS

    // Steps run in a fixed order: the expiry is stamped and usedStorage is read while the manager
    // is alive, the item is saved, and only then is the manager released.
    private fun finishDownload(item: DownloadItem)
    {
        item.state = DownloadState.COMPLETE

        //Whenever the "expirationDate" is not set, we should set it
        val licenseUrl = item.licenseUrl
        // The expiry is set only for a DRM-protected license URL that has no expiry yet, so an
        // expiry already set is not pushed later.
        if(licenseUrl != null && SourceProvider.isDRMprotected(licenseUrl) && item.expireDate == null)
        {
            item.expireDate = System.currentTimeMillis() + EXPIRATION_DAYS_IN_MS
        }

        item.fileStorage = item.offlineContentManager?.usedStorage ?: 0L

        downloadPref?.saveItem(item.assetId, item)
        downloadItemList.remove(item)
        item.offlineContentManager?.release()
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("notifyNewDownload"))
        Timber.i("STORE DOWNLOADED ITEM = ${item.assetId} with URL = ${item.url}")
    }

    // Matches by reference (===), so a callback finds an item only when it passes the same
    // SourceConfig instance stored in item.sourceItem during prepareDownload.
    private fun getListItemWithSourceItem(sourceItem: SourceConfig?): DownloadItem?
    {
        return downloadItemList.find { it.sourceItem === sourceItem }
    }

    private fun getDownloadItemInProgress(id: Long): DownloadItem?
    {
        return downloadItemList.find{it.assetId == id}
    }

    private fun getSavedDownloadItem(id: Long): DownloadItem?
    {
        return downloadPref?.loadItem(id)
    }

    // Reads only persisted items, so a download still in progress returns null here.
    fun getStreamingItem(id: Long): DownloadItem?
    {
        return downloadPref?.loadItem(id)
    }

    // A saved item takes precedence over an in-progress one with the same id.
    fun getDownloadItem(id: Long): DownloadItem?
    {
        return getSavedDownloadItem(id) ?: getDownloadItemInProgress(id)
    }

    fun getListItemWithUrl(dashUrl: String): DownloadItem?
    {
        return downloadItemList.find{it.url == dashUrl}
    }

    // Builds a fresh manager from the stored URL to delete the files, removes the preference
    // entry, releases the manager and broadcasts; downloadItemList is not touched.
    @SuppressLint("CheckResult")
    fun deleteItem(id: Long, onDeleted:() -> Unit, onError: () -> Unit)
    {
        val url = downloadPref?.getItemUrl(id)
        val offlineContentManager = SourceProvider().createOfflineManager(id, url)
        offlineContentManager?.deleteAll()
        downloadPref?.deleteItem(id)
        offlineContentManager?.release()
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(Intent("notifyNewDownload"))
        onDeleted()
    }

    // Returns silently when init has never run, because appContext is still uninitialized.
    fun removeAll()
    {
        if(!this::appContext.isInitialized)
            return
        try
        {
            val compositeDisposable = CompositeDisposable()
            val prefs = DownloadPreferences.from(appContext)
            val disposable = Single.just(true)
                .map {
                    // Each persisted item plus each in-progress item gets a temporary manager
                    // whose content is deleted; this map runs on the io scheduler.
                    val downloads = if(prefs != null)
                        prefs.getAllItemsFromEntries().toMutableList().apply { addAll(downloadItemList) }
                    else
                        mutableListOf<DownloadItem>()

                    downloads.forEach { item ->
                        val manager = SourceProvider().createOfflineManager(item.assetId, item.url)
                        manager?.deleteAll()
                        manager?.release()
                    }
                    true
                }
                .doFinally {
                    prefs?.clearAll()
                    downloadItemList.clear()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { _ ->
                        Timber.i("Successfully remove all downloads")
                    },
                    { e ->
                        Timber.e(e, "Problem while removing all downloads")
                    }
                )
            compositeDisposable.add(disposable)


        }
        catch (e: Exception)
        {
            Timber.e(e, "Error while removing all the downloads!!")
            e.printStackTrace()
        }
    }

    // Iterates over a snapshot because suspend removes items from downloadItemList, and changing
    // the list while iterating it directly would throw ConcurrentModificationException.
    fun suspendAll()
    {
        try
        {
            downloadItemList.toList().forEach {
                suspend(it.assetId)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // Suspending deletes the partial data and drops the item from the list, so a later resume for
    // the same id finds nothing and does nothing.
    fun suspend(assetId: Long)
    {
        getDownloadItemInProgress(assetId)?.apply {
            try {
                // Cancels by deleting the partial download
                offlineContentManager?.deleteAll()
                offlineContentManager?.release()

                progressListener?.onCancel(this.assetId)
                downloadItemList.remove(this)
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }
    }

    // Does nothing when the id is not in the in-progress list.
    fun resume(assetId: Long)
    {
        getDownloadItemInProgress(assetId)?.apply {
            offlineContentManager?.resume()
        }
    }

    // A listener that ignores every callback, for callers that need a manager whose events should
    // not reach this object.
    fun emptyListener() = object: OfflineContentManagerListener
    {
        override fun onCompleted(sourceItem: SourceConfig?, offlineOptions: OfflineContentOptions?) {}
        override fun onOptionsAvailable(sourceItem: SourceConfig?, offlineOptions: OfflineContentOptions?) {}
        override fun onProgress(sourceItem: SourceConfig?, progress: Float) {}
        override fun onSuspended(sourceItem: SourceConfig?) {}
        override fun onResumed(sourceItem: SourceConfig?) {}
        override fun onError(sourceItem: SourceConfig?, errorEvent: ErrorEvent?) {}
        override fun onDrmLicenseUpdated(sourceItem: SourceConfig?) {}

    }

    // A null sourceItem throws at !!, and a config not found in the list is ignored.
    override fun onCompleted(sourceItem: SourceConfig?, offlineOptions: OfflineContentOptions?)
    {
        getListItemWithSourceItem(sourceItem!!)?.let {
            finishDownload(it)
        }
    }

    /**
     * Whenever the user have more than 1 item downloaded,
     * this will only update the first item
     **/
    @SuppressLint("CheckResult")
    override fun onDrmLicenseUpdated(sourceItem: SourceConfig?)
    {
        // The chosen item is taken off the list and a manager is recreated with this object as
        // listener, the root folder and the asset id as folder name; the saved expiry is then set
        // to now plus 14 days.
        downloadItemList.firstOrNull()?.let { listItem ->
            try
            {
                downloadItemList.remove(listItem)
                OfflineContentManager.getOfflineContentManager(
                    sourceItem!!,
                    FileManager(appContext).rootFolder!!.absolutePath,
                    listItem.assetId.toString(),
                    this,
                    appContext
                )

                // When nothing was saved under this id, updateExpireDate receives null.
                val itemDownloaded = getSavedDownloadItem(listItem.assetId)
                itemDownloaded?.expireDate = System.currentTimeMillis() + EXPIRATION_DAYS_IN_MS
                downloadPref?.updateExpireDate(listItem.assetId, itemDownloaded?.expireDate)
            }
            catch (e: Exception)
            {
                Timber.e(e, "Problem while update DRM license for asset = ${sourceItem?.url}")
            }
            finally {
                // Runs in finally, so the listener is told even when the license update threw.
                listItem.progressListener?.onDrmUpdated(listItem.assetId)
            }
        }
    }

    // Handles only the first delivery for an item that is not downloading yet, so repeated option
    // callbacks do not restart the download.
    override fun onOptionsAvailable(sourceItem: SourceConfig?, offlineOptions: OfflineContentOptions?)
    {
        getListItemWithSourceItem(sourceItem!!)?.let { item ->
            if (item.state != DownloadState.DOWNLOADING && item.offlineContentOptions == null)
            {
                item.offlineContentOptions = offlineOptions
                offlineOptions?.let {
                    val videoOptions =  it.videoOptions

                    // preferredVideoHeight defaults to 720
                    val prefVideoHeight = preferredVideoHeight.toInt()

                    var options: VideoOfflineOptionEntry? = null
                    // On Android 14 the "1_V_video_3" and "1_V_video_4" entries are skipped
                    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
                    {
                        options = videoOptions.firstOrNull { entry ->
                            entry.height == prefVideoHeight && entry.id != "1_V_video_3" && entry.id != "1_V_video_4"
                        }
                    }
                    else
                    {
                        options = videoOptions.firstOrNull { entry ->
                            entry.height == prefVideoHeight
                        }
                    }

                    // Logged before the fallback below, so when no height matched this prints null
                    // values.
                    Log.i(
                        "DOWNLOAD_MANAGER",
                        "Selected entry resolution: ${options?.width}x${options?.height}, bitrate: ${options?.bitrate} "
                    )

                    // Fallback: with a preferred height of 720 and entries of 1080 and 480,
                    // nothing matches and the first entry in the list is used.
                    if(options == null && videoOptions.isNotEmpty())
                    {
                        options = videoOptions.first()
                    }

                    // An entry that is already downloaded or downloading is left alone, and
                    // startDownload is not called.
                    options?.let { videOption ->
                        if(videOption.state != OfflineOptionEntryState.Downloaded && videOption.state != OfflineOptionEntryState.Downloading)
                        {
                            Log.i("DOWNLOAD_MANAGER", "DOWNLOADING ITEM ${item.assetId}")
                            videOption.action = OfflineOptionEntryAction.Download
                            startDownload(item)
                        }
                    }
                }
            }
        }
    }
    
    // progress.toInt() truncates: 0.9 gives 0 (PENDING), 50.5 gives 50 (DOWNLOADING), 99.9 gives
    // 99 (DOWNLOADING), and 100 or any negative value falls to the else branch (COMPLETE).
    override fun onProgress(sourceItem: SourceConfig?, progress: Float)
    {
        getListItemWithSourceItem(sourceItem!!)?.run {
            state = when(progress.toInt())
            {
                0 -> DownloadState.PENDING
                in 1..99 -> DownloadState.DOWNLOADING
                else -> DownloadState.COMPLETE
            }
            this.progress = progress
            this.progressListener?.onProgress(assetId, sourceItem, this.progress)
        }
    }

    // Only logs; the item stays in the list and its state is not changed.
    override fun onSuspended(sourceItem: SourceConfig?) {
        Timber.i("FYC_DOWNLOAD-MANAGER Download PAUSE for ID = ${getListItemWithSourceItem(sourceItem!!)?.assetId}")
    }

    override fun onResumed(sourceItem: SourceConfig?) {
        Timber.i("FYC_DOWNLOAD-MANAGER Download RESUME for ID = ${getListItemWithSourceItem(sourceItem!!)?.assetId}")
    }

    // The error message goes to the first item in the list, not the item matched to sourceItem; a
    // missing code is reported as -1.
    override fun onError(sourceItem: SourceConfig?, errorEvent: ErrorEvent?)
    {
        val errorCode = errorEvent?.code?.value ?: -1
        val fireMsg = "Unknown error (code $errorCode)"
        val item = downloadItemList.firstOrNull()
        item?.progressListener?.onError(item.assetId, sourceItem,fireMsg)
        try
        {
            Timber.e("Download manager error (${errorEvent?.code}): ${errorEvent?.message}")
            val errorCode: ErrorCode? = errorEvent?.code
            val errorMsg: String? = errorEvent?.message
            // Removal is skipped for the two DRM error codes, for a null message and for a message
            // containing "Failed to get key request".
            if(errorCode != SourceErrorCode.DrmGeneral && errorCode != SourceErrorCode.DrmKeyExpired && errorMsg != null && !errorMsg.contains("Failed to get key request")){
                removeItem(getListItemWithSourceItem(sourceItem!!), sourceItem)
            }
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }

    // The item is taken off the list before cleanup; a null item leaves the list unchanged, and
    // the listener always gets the fixed key-request message.
    private fun removeItem(item: DownloadItem?, sourceItem: SourceConfig?)
    {
        downloadItemList.remove(item)
        item?.let {
            it.offlineContentManager?.deleteAll()
            it.offlineContentManager?.release()
            downloadPref?.deleteItem(it.assetId)
            it.progressListener?.onError(it.assetId, sourceItem, "Failed to get key request")
        }
    }

    // Re-adding the item lets onDrmLicenseUpdated find it with firstOrNull, but it is appended, so
    // another in-progress item would come first; a null title throws at !!, and -1L reports
    // failure to the listener.
    fun renewLicense(context: Context, item: DownloadItem, byPassMfa: Boolean)
    {
        SourceProvider().fetchRequiredInfo(context, item.assetId, item.title!!.id, this, byPassMfa) { source ->
            if(source != null)
            {
                downloadItemList.add(item)
                source.offlineManager?.renewOfflineLicense()
            }
            else
            {
                item.progressListener?.onDrmUpdated(-1L)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun prepareDownload(
        context: Context,
        assetId: Long,
        titleId: Long,
        thumbUrl:String,
        listener: ProgressListener,
        currentPrefVideoHeight: String?,
        byPassMfa: Boolean,
        additionalInfo: String? = null
    )
    {
        val dialog = LoadingDialog()
        dialog.isCancelable = false
        // The context must be a FragmentActivity; any other type throws ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager
        dialog.show(fragmentManager, "")
        // A second request for an asset already in progress is ignored.
        if(downloadItemList.any({it.assetId == assetId}))
            return

        currentPrefVideoHeight?.let {
            preferredVideoHeight = it
        }

        // The item joins the list before the fetch starts, so maxDownloadsReached counts it and
        // duplicate requests are turned away while the fetch runs.
        val item = DownloadItem(assetId = assetId)
        item.thumbnailUrl = thumbUrl
        item.videoQuality = preferredVideoHeight
        item.additionalInfo = additionalInfo
        item.addProgressListener(listener)
        item.state = DownloadState.PENDING
        downloadItemList.add(item)

        // A blocked fetch shows the message, cancels through the listener and removes the pending
        // item.
        SourceProvider().fetchRequiredInfo(context, assetId, titleId, this, byPassMfa, { errorDto ->
            Toast.makeText(appContext, errorDto.blockedMessage, Toast.LENGTH_SHORT).show()
            listener.onCancel(assetId)
            downloadItemList.remove(item)
        }) { source ->
            if(source != null)
            {
                source.offlineManager?.let { offlineManager ->
                    item.thumbnailUrl = thumbUrl
                    item.videoQuality = preferredVideoHeight
                    item.offlineContentManager = offlineManager
                    // This SourceConfig instance becomes the key that every later callback is
                    // matched against.
                    item.sourceItem = source.sourceItem
                    // The Widevine license URL is what finishDownload and prepareOfflineContent
                    // check for DRM protection.
                    item.licenseUrl = source.drmToken?.license?.widevine
                    item.url = source.dashUrl
                    item.video = source.video
                    item.title = source.title
                    item.videoStream = source.videoStream
                    item.videoForensics = source.videoForensics
                    item.state = DownloadState.PENDING
                    // Options are delivered through onOptionsAvailable
                    offlineManager.getOptions()
                    LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(Intent("notifyNewDownload"))

                    // Preloading puts the thumbnail in Glide's cache ahead of later display.
                    Glide.with(context).load(thumbUrl).preload()
                }
            }
            else
            {
                // With no source the item is marked IDLE, dropped from the list and reported
                // through the listener with the S2 string.
                item.state = DownloadState.IDLE
                downloadItemList.remove(item)
                listener.onError(assetId, null, context.getString(R.string.S2))
            }
            dialog.dismiss()
        }
    }


    // Rebuilds a manager for a persisted item from its saved URL and license URL, and does nothing
    // when either is null.
    fun prepareOfflineContent(item: DownloadItem){
        try
        {
            if(item.url != null && item.licenseUrl != null){
                val source = SourceProvider()
                source.createOfflineSource(appContext, item.assetId, item.url!!, item.licenseUrl!!, this)
                item.offlineContentManager = source.offlineManager
                // Whenever the item its from saved local items, we need to set the expiration time of DRM
                val licenseUrl = item.licenseUrl
                // Only a completed DRM item without an expiry gets its license resolved from the
                // remaining offline license duration.
                if(licenseUrl != null && SourceProvider.isDRMprotected(licenseUrl) && item.state == DownloadState.COMPLETE && item.expireDate == null)
                {
                    item.resolveLicense(item.offlineContentManager?.remainingOfflineLicenseDuration?.licenseDuration)
                }

                // Storage is filled in only when it was never recorded, that is, when it is still
                // 0.
                if(item.fileStorage == 0L)
                {
                    item.fileStorage = item.offlineContentManager?.usedStorage ?: 0L
                }
            }
        }
        catch (e: Exception)
        {
            // On any failure the license is resolved with 0 (0.0.toLong() is 0L).
            Timber.e("Error in prepareOfflineContent", e.message)
            item
                .resolveLicense(0.0.toLong())
        }
    }

    // Floors the quotient to two decimals: 2 / 3 = 0.666… is formatted as "0.66" and parsed back
    // to 0.66; any parse failure gives -1.0.
    private fun roundOffDecimal(first: Int, second: Int): Double?
    {
        val number: Double = first.toDouble() / second
        return try {
            val df = DecimalFormat("#.##", DecimalFormatSymbols().apply {
                decimalSeparator = '.'
            })
            df.roundingMode = RoundingMode.FLOOR
            df.format(number).run {
                toDouble()
            }
        } catch (e: Exception) {
            -1.0
        }
    }

    // Logs the MIME type, state and action of each video, audio, text and thumbnail entry.
    private fun logOfflineContentOptions(offlineContentOptions: OfflineContentOptions?)
    {
        if(offlineContentOptions == null)
            Timber.i("offlineContentOptions is NULL")

        offlineContentOptions?.let{
            mutableListOf<OfflineOptionEntry>().apply {
                addAll(it.videoOptions)
                addAll(it.audioOptions)
                addAll(it.textOptions)
                it.thumbnailOption?.let {
                    add(it)
                }
            }.forEach {
                Timber.i("${it.mimeType} - ${it.state} - ${it.action}")
            }
        }
    }

    // Expects the video entry's action to be set by the caller; exceptions are swallowed after the
    // state is already DOWNLOADING.
    private fun startDownload(item: DownloadItem)
    {
        try {
            item.state = DownloadState.DOWNLOADING
            item.offlineContentOptions?.apply {
                // download audios
                audioOptions.forEach {
                    if(it.state != OfflineOptionEntryState.Downloaded && it.state != OfflineOptionEntryState.Downloading)
                        it.action = OfflineOptionEntryAction.Download
                }

                // download subtitle
                textOptions.forEach {
                    if(it.state != OfflineOptionEntryState.Downloaded && it.state != OfflineOptionEntryState.Downloading) {
                        try {
                            // CEA-608 captions are not downloaded
                            if(!it.mimeType.startsWith("application/cea-608")) {
                                it.action = OfflineOptionEntryAction.Download
                            }
                        } catch (e: IllegalOperationException){
                            e.printStackTrace()
                        }
                    }
                }
            }?.let {
                item.offlineContentManager?.process(it)
                Timber.i("ITEM = ${item.assetId} DOWNLOAD IN PROGRESS")
            }
        } catch (e: Exception){
            e.printStackTrace()
        }
    }
}
