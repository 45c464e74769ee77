/*
 * Callbacks through which the presenter hands asset, thumbnail and watch-list data to the screen
 * and ends loading.
 */
package app.browse

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.mvp.BaseView

interface MusicView : BaseView {
    fun showWatchLists(watchList: List<WatchListDetail>)
    fun showThumbnails(thumbList: List<VideoThumbnailURL>)
    fun showAssets(assetList: List<TitleAssetDetail>)
    fun hidePlaceholders()
}
