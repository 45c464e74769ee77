/*
 * Holds one asset as a list row, with its matched thumbnail and watch-list detail or null for
 * each. Data-class equality covers all three fields.
 */
package extras2

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class ContentItem(
        val asset: TitleAssetDetail,
        val thumbnail: VideoThumbnailURL?,
        val watchListDetail: WatchListDetail?
) : ListItem() {
    override fun toString(): String =
            "Item(asset=$asset, thumbnailUrl=$thumbnail, watchListDetail=$watchListDetail)"
}
