/*
 * Holds one asset for the extras adapter, along with its optional thumbnail and watch-list entry.
 */
package com.wb.wbfyc.domain.title.movie.extras

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class Item(val asset: TitleAssetDetail, val thumbnailUrl: VideoThumbnailURL?, val watchListDetail: WatchListDetail?) :
    ExtrasListAdapterItem()
