/*
 * Wraps one title asset with its matched thumbnail and watch-list detail, either possibly null, as
 * a list row; toString prints all three.
 */
package app.browse

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

data class AssetItem(
    val asset: TitleAssetDetail,
    val thumbnailUrl: VideoThumbnailURL?,
    val watchListDetail: WatchListDetail?
) : ListState() {
    override fun toString(): String =
        "Item(asset=" + asset + ", thumbnailUrl=" + thumbnailUrl + ", watchListDetail=" + watchListDetail + ")"
}
