/*
 * Callbacks that drive the feature screen: onLoadStart and onLoadFinish bracket a fetch, and
 * assets, thumbnails and watch lists arrive between them.
 */
package com.wb.wbfyc.domain.title.movie.watch

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.mvp.MvpView

interface FeatureView : MvpView {
    fun onLoadStart()
    fun onShowFeature(featureList: List<TitleAssetDetail>)
    fun onShowThumbnailListOnline(thumbnailList: List<VideoThumbnailURL>)
    fun onShowThumbnailList(thumbnailList: List<VideoThumbnailURL>)
    fun onShowWatchlist(watchlist: List<WatchListDetail>)
    fun onLoadFinish()
}
