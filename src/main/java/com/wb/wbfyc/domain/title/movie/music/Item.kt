/*
 * A music list entry that pairs a title asset with its optional video thumbnail and watch-list
 * detail; toString lists all three.
 */
package com.wb.wbfyc.domain.title.movie.music

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class Item(
    val asset: TitleAssetDetail,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?
) : MusicListAdapterItem() {
    override fun toString() =
        "Item(asset=$asset, thumbnailUrl=$thumbnailUrl, watchListDetail=$watchListDetail)"
}
