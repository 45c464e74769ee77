/*
 * Carries one asset row's data: the asset plus optional thumbnails and optional watch progress.
 */
package com.wb.wbfyc.domain.title.movie.watch

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class Item(
    val asset: TitleAssetDetail,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?
) : FeatureListAdapterItem()
