/*
 * Callbacks the presenter uses to show download items and hide loading.
 */
package app.download.adapter

import app.mvp.BaseView
import com.wb.player.download.DownloadItem

interface DownloadListView : BaseView {
        fun showDownloads(downloadItems: List<DownloadItem>?)
        fun hideLoading()
    }
