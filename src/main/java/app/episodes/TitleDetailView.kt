/*
 * Callbacks the presenter uses to show a title's seasons, episode titles, assets, thumbnails and
 * watch lists, and to hide loading once a chain ends.
 */
package app.episodes

import app.base.BaseView
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail

interface TitleDetailView : BaseView {
    fun showSeasons(seasons: List<SeasonTitleSummary?>)
    fun showThumbnails(thumnails: List<VideoThumbnailURL?>?)
    fun showAssets(assets: List<TitleAssetDetail?>?)
    fun showWatchLists(watchlists: List<WatchListDetail?>?)
    fun showTitles(titles: List<Title?>?)
    fun hideLoading()
}
