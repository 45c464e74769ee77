/*
 * Contract the presenter drives: loading toggled around feature loading, then thumbnails, assets
 * carrying stream flags, and watch lists.
 */
package titlefeature

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import wa.BaseView

interface FeatureView : BaseView {

    fun showLoading()
    fun hideLoading()

    fun showThumbnails(thumbnails: List<VideoThumbnailURL>)
    fun showAssets(assets: List<TitleAssetDetail>)
    fun showWatchLists(watchLists: List<WatchListDetail>)
}
