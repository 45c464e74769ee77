/*
 * Holds what one episode row needs: its season and episode summaries, plus optional asset,
 * thumbnail, watch-list and title details, any of which may be null.
 */
package com.wb.wbfyc.domain.title.tv.watch

import com.wb.brainiac.model.EpisodeTitleSummary
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class Episode(
    val seasonTitleSummary: SeasonTitleSummary,
    val episode: EpisodeTitleSummary,
    val asset: TitleAssetDetail?,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?,
    val episodeTitle: Title?,
) : EpisodesListAdapterItem()
