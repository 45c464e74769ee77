/*
 * Wraps one title asset together with its optional thumbnail set and watch-list detail as a list
 * row.
 */
package extras

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class ItemEntry(
    val asset:TitleAssetDetail,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?
) : ListItem() {

    override fun toString(): String {
        return "Item(asset=$asset, thumbnailUrl=$thumbnailUrl, watchListDetail=$watchListDetail)"
    }
}
