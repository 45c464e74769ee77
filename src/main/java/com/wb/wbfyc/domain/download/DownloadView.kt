/*
 * Callbacks through which the presenter delivers download items and closes its loading dialog.
 */
package com.wb.wbfyc.domain.download

import com.wb.player.download.DownloadItem
import com.wb.wbfyc.mvp.MvpView

interface DownloadView: MvpView {
    fun onLoadDownloadList(downloadList: List<DownloadItem>?)
    fun onDismissDialog()
}
