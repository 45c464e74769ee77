/*
 * Pairs one title asset with its optional thumbnail URL and optional watch-list detail as one list
 * entry, compared by value, so two entries holding equal parts count as the same item.
 */
package titlefeature

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

class AssetItem(
    val asset: TitleAssetDetail,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?
) : ListItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetItem) return false

        if (asset != other.asset) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (watchListDetail != other.watchListDetail) return false

        return true
    }

    override fun hashCode(): Int {
        var result = asset.hashCode()
        // A null thumbnail or watch-list detail adds 0 here, which keeps the hash consistent with
        // equals treating two nulls as equal.
        result = 31 * result + (thumbnailUrl?.hashCode() ?: 0)
        result = 31 * result + (watchListDetail?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Item(asset=$asset, thumbnailUrl=$thumbnailUrl, watchListDetail=$watchListDetail)"
    }

}
