package com.wb.wbfyc.domain.title.tv.watch

import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.mvp.MvpView

/**
 * MVP view contract for the TV watch screen.
 */
interface TvWatchView : MvpView {

    /**
     * The presenter pushes each loaded data set through these.
     */
    fun onSeasonList(seasonList: List<SeasonTitleSummary>)
    fun onEpisodeTitleList(titleList: List<Title>)
    fun onLoadingEpisodesFinished()
    fun onShowViewProgress(watchList: List<WatchListDetail>)
    fun onShowAssets(assetList: List<TitleAssetDetail>)
    fun onThumbnailList(thumbnailList: List<VideoThumbnailURL>)
}
