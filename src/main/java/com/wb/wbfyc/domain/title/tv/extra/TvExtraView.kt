/*
 * Declares the callbacks TvExtraPresenter invokes on the main thread. Per fetch, progress may
 * arrive before or after thumbnails, and onLoadingFinished comes last.
 */
package com.wb.wbfyc.domain.title.tv.extra

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.mvp.MvpView

interface TvExtraView : MvpView {

    fun onShowExtraList(extraList: List<TitleAssetDetail>)

    fun onThumbnailList(thumbnailList: List<VideoThumbnailURL>)

    fun onShowProgress(watchList: List<WatchListDetail>)

    fun onPrefetchImageList(thumbnailList: List<VideoThumbnailURL>)

    fun onLoadingFinished()

}
