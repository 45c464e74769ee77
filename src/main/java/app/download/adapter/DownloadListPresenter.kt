/*
 * Loads the download list for DownloadListView. loadDownloads builds a combined list from
 * DownloadStorage and DownloadManager and drops and deletes entries without video or title. It
 * then passes the list to the attached view, or an empty list on failure. Storage creation and
 * every callback depend on an attached view.
 */
package app.download.adapter

import app.ext.addTo
import cc.p_2
import com.wb.file_download.DownloadState
import com.wb.player.download.DownloadItem
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.mvp.BasePresenter
import storage.DownloadStorage

class DownloadListPresenter : BasePresenter<DownloadListView>() {
    

    
    fun loadDownloads() {
        // With no attached view mvpContext is null; the storage != null test supplies the flag
        // that buildFullDownloadList gets, and the chain's result is added to disposables.
        DownloadStorage.create(view?.mvpContext).let { storage ->
            p_2.y(storage != null)
                .z { hasStorage ->
                    buildFullDownloadList(storage, hasStorage)
                }
                .G(bd.a_2.c())
                .A(fc.a_2.b())
                .o {
                    notifyViewHideLoading()
                }
                .E(
                    { downloadItems ->
                        notifyViewDownloads(downloadItems)
                    },
                    { error ->
                        notifyViewError(error)
                    }
                )
                .addTo(disposables)
        }
    }


    private fun buildFullDownloadList(
        storage: DownloadStorage?,
        hasStorage: Boolean
    ): MutableList<DownloadItem> {

        // Base list (from storage or empty)
        val itemList =
            if (hasStorage) {
                // Storage items come first and DownloadManager's are appended without merging; the
                // !! relies on hasStorage being true only when storage exists.
                storage!!.allItems.toMutableList().apply {
                    addAll(DownloadManager.getDownloadItemList())
                }
            } else {
                mutableListOf<DownloadItem>()
            }
    
        // Collect invalid items
        val invalidItems =
            mutableListOf<DownloadItem>()
    
        for (item in itemList) {
            val video = item.video
            val title = item.title
    
            if (video == null || title == null) {
                invalidItems.add(item)
            }
    
            // Complete items are prepared for offline playback only while a view is attached.
            if (item.state == DownloadState.COMPLETE && view != null) {
                DownloadManager.prepareOfflineContent(item)
            }
        }
    
        // Removal waits until after the scan, because removing from itemList inside the first loop
        // would throw ConcurrentModificationException; each invalid item is also deleted with
        // empty callbacks.
        for (item in invalidItems) {
            itemList.remove(item)
            DownloadManager.deleteItem(
                item.assetId,
                {},
                {}
            )
        }
    
    
        return itemList
    }


     private fun notifyViewHideLoading() {
        view?.hideLoading()
    }

    private fun notifyViewDownloads(downloads: List<DownloadItem>) {
        view?.showDownloads(downloads)
    }
    
    private fun notifyViewError(error: Throwable) {
        // A load error shows the empty list; the stored downloads are kept.
        view?.showDownloads(mutableListOf())
       bf.a_2.a.f(error, "There was a problem in Download List Fragment in ExampleApp")

    }
}
