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
     * The presenter pushes each loaded data set through these. The lists are mutable, so the view
     * can change them directly.
     */
    fun onSeasonList(seasonList: MutableList<SeasonTitleSummary>)
    fun onEpisodeTitleList(titleList: MutableList<Title>)
    fun onLoadingEpisodesFinished()
    fun onShowViewProgress(watchList: MutableList<WatchListDetail>)
    fun onShowAssets(assetList: MutableList<TitleAssetDetail>)
    fun onThumbnailList(thumbnailList: MutableList<VideoThumbnailURL>)
}
