/*
 * Callbacks through which ExtrasPresenter pushes extras, thumbnails, watch lists and the end of
 * loading to ExtrasFragment, which implements them.
 */
package extras2

import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import views.BaseView

interface ExtrasView : BaseView {
    fun showWatchLists(watchList : List<WatchListDetail>)
    fun showExtras(list : List<TitleAssetDetail>)
    fun hideLoading()
    fun loadThumbnails(thumbnailList : List<VideoThumbnailURL>)
    fun showThumbnails(thumbnailList : List<VideoThumbnailURL>)
}
