/*
 * Builds the list of downloads for the download screen. On an IO thread it merges the items stored
 * in DownloadPreferences with those held by DownloadManager. It drops and deletes entries that
 * lack a video or title, and prepares offline content for completed ones. The result reaches the
 * attached DownloadView on the main thread, and the loading dialog is dismissed whether the load
 * succeeds or fails.
 */
package com.wb.wbfyc.domain.download

import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import com.wb.player.pref.DownloadPreferences
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class DownloadPresenter : BasePresenter<DownloadView>() {
    fun fetchData() {
        val download : DownloadPreferences? = DownloadPreferences.from(mvpView?.getMvpContext())
        val single: Single<MutableList<DownloadItem>> =
            Single.just(download != null).map { notNull ->
                if (!notNull) {
                    // When DownloadPreferences.from returned null, the view gets an empty list and
                    // nothing is deleted.
                    return@map listOf<DownloadItem>().toMutableList()
                }
                // Invalid items are collected first and removed after the loop, because removing
                // them from downloadItemList while forEach walks it would throw.
                val toRemove: MutableList<DownloadItem> = listOf<DownloadItem>().toMutableList()
                val downloadItemList = download!!.getAllItems().toMutableList()
                downloadItemList.addAll(DownloadManager.downloadItemList)
                downloadItemList.forEach {
                    if (it.video == null || it.title == null) {
                        toRemove.add(it)
                    }
                    if (it.state == DownloadState.COMPLETE) {
                        // This runs only while a view is attached; if the presenter has no view,
                        // offline content is not prepared.
                        mvpView?.run {

                            DownloadManager.prepareOfflineContent(it)
                        }
                    }
                }
                toRemove.forEach {
                    downloadItemList.remove(it)
                    // The download itself is also deleted, with no-op success and failure
                    // callbacks.
                    DownloadManager.deleteItem(it.assetId, {}, {})
                }
                downloadItemList
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { mvpView?.onDismissDialog() }
        val disposable: Disposable =
            single.subscribe(
                { downloadList ->
                    mvpView?.onLoadDownloadList(downloadList)
                }, {
                    // Any failure shows an empty list; the stored downloads are kept.
                    mvpView?.onLoadDownloadList(listOf<DownloadItem>().toMutableList())
                    Timber.e(it, "There was a problem in Download List Fragment in SampleApp")
                }
            )
        // The subscription is added to the presenter's disposables, so it can be disposed along
        // with them.
        disposable.addTo(disposables)
    }
}
