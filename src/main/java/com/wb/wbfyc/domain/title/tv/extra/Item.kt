/*
 * One row of the extras list, pairing a title asset with its optional thumbnail URL and optional
 * watch-list detail.
 */
package com.wb.wbfyc.domain.title.tv.extra

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class Item(
    val asset: TitleAssetDetail,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?
) : ExtrasListAdapterItem()
