/*
 * Receives ExtrasPresenter's results on the main thread: the asset list first, then online
 * thumbnails and onAfterTerminate, while watch lists arrive separately and may come at any point
 * after the asset list.
 */
package com.wb.wbfyc.domain.title.movie.extras

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.mvp.MvpView

interface ExtrasView: MvpView {
    fun onShowItemList(itemList: List<TitleAssetDetail>)
    fun onVideoThumbnailList(thumbnailList: List<VideoThumbnailURL>)
    fun onWatchList(watchlist: List<WatchListDetail>)
    fun onAfterTerminate()

    // brainiac
    fun onVideoThumbnailListOnline(thumbnailList: List<VideoThumbnailURL>)
}
