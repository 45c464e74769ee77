/*
 * Receives the music tab's results from the presenter: the asset list, watch-list progress,
 * thumbnails and a signal that loading has ended.
 */
package com.wb.wbfyc.domain.title.movie.music

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.mvp.MvpView

interface MovieMusicView : MvpView {

    fun onShowAssetList(assetList: List<TitleAssetDetail>)

    fun onAfterTerminate()

    fun onWatchList(watchList: List<WatchListDetail>)

    fun onShowThumbnailList(thumbList: List<VideoThumbnailURL>)
}
