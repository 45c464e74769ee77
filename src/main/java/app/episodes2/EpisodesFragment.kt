/*
 * Shows a title's episode list. On each resume it reads the title id from its arguments, shows the
 * shimmer placeholder and asks the presenter to load details. The presenter then calls the show
 * methods, which push seasons, titles, assets, watch lists and thumbnails into the adapter.
 * Selection and progress events from the adapter go to a listener kept in the companion object, so
 * every instance shares it. The presenter is attached in onCreate and detached in onDestroy.
 */
package app.episodes2

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.base.CallbackFragment
import app.episodes.TitleDetailPresenter
import app.episodes.TitleDetailView
import app.ui.BottomSpacingDecoration
import com.bumptech.glide.Glide
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import com.wb.wbfyc.R
import download.AssetDto
import kotlinx.android.synthetic.main.fragment_tv_watch.*
import logging.Logger

class EpisodesFragment : CallbackFragment<EpisodesFragment.EpisodeListener>(), TitleDetailView {

    interface EpisodeListener {
        fun onTitleSelected(titleId: Long)
        fun onProgressUpdated(assets: ArrayList<AssetDto>?, titleId: Long, videoId: Long, progress: Int)
    }

    /**
     * Null until onResume reads it from the arguments.
     */
    private var titleId: Long? = null
    private var adapter: EpisodeListAdapter? = null
    private val presenter = TitleDetailPresenter()

    override val layoutResId: Int get() = R.layout.fragment_tv_watch

    override fun initData() = Unit

    override fun initViews(view: View) {
        Logger.d("EPISODEinitUI: called")
        // Progress reports are forwarded with a null asset list, so the listener gets only the
        // title id, video id and progress.
        adapter = EpisodeListAdapter(
            glide = Glide.with(this),
            onProgressReported = { titleId, videoId, progress ->
                getListener()?.onProgressUpdated(null, titleId, videoId, progress)
            },
            onSelect = { titleId -> getListener()?.onTitleSelected(titleId) },
            onDownload = { item: DownloadItem -> }
        )

        episodesRecyclerView.apply {
            adapter = this@EpisodesFragment.adapter
            h(
                BottomSpacingDecoration(
                    context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
                )
            )
            // With no item animator, adapter updates redraw rows without change animations.
            itemAnimator = null
        }
        adapter!!.clearFilter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached here, before onResume, so the view is set before any load starts.
        presenter.attachView(this)
    }

    override fun onResume() {
        super.onResume()

        // Read again on every resume, so details reload each time. Bundle.getLong returns 0 for a
        // missing key, so a load still runs for id 0; only missing arguments give null and skip
        // loading.
        titleId = arguments?.getLong(TITLE_ID)

        titleId?.let { videoId ->
            shimmerLayout?.isVisible = true
            presenter.loadTitleDetails(videoId)
        }
    }

    /**
     * Scrolls the list back to the top and focuses it after a short delay when it has no focus.
     */
    fun requestFocusIfNeeded(tag: Int) {
        if (episodesRecyclerView == null) return
        if (!episodesRecyclerView.isFocused) {
            // The no-argument Handler posts to the current thread's looper. The posted block uses
            // safe calls because the view may be gone within the 100 ms delay.
            Handler().postDelayed({
                episodesRecyclerView?.k1(0)
                episodesRecyclerView?.requestFocus()
            }, 100)
        }
    }

    companion object {
        /**
         * A static field, so the last listener set replaces the one used by all existing
         * instances.
         */
        private var listener: EpisodeListener? = null
        fun getListener(): EpisodeListener? = listener
        fun setListener(callback: EpisodeListener?) {
            listener = callback
        }

        private val contentTypeQueries = listOf(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString
        )

        private const val TITLE_ID = "titleId"

        /**
         * Sets the shared listener before the fragment is attached.
         */
        fun newInstance(titleId: Long, callback: EpisodeListener) = EpisodesFragment().apply {
            this@Companion.setListener(callback)
            arguments = Bundle().apply { putLong(TITLE_ID, titleId) }
        }
    }

    fun getFocusedPosition(): Int {
        return episodesRecyclerView.d0(episodesRecyclerView.focusedChild)
    }

    fun getPresenter(): TitleDetailPresenter {
        return presenter
    }

    override fun showSeasons(seasonList: List<SeasonTitleSummary>) {
        adapter?.seasons = seasonList
    }

    override fun showTitles(episodeList: List<Title>) {
        // Titles are stored first so the filter runs over the new list.
        adapter?.setTitles(episodeList)
        adapter?.applyFilter()
    }

    override fun hideLoading() {
        episodesRecyclerView?.k1(0)
        shimmerLayout?.isGone = true
    }

    override fun showAssets(assetList: List<TitleAssetDetail>) {
        adapter?.assets = assetList
        // Asset data also ends the loading state, even if hideLoading is not called.
        shimmerLayout?.isGone = true
        adapter?.hideEmptyState()
    }

    override fun showWatchLists(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    override fun showThumbnails(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.detachView()
        // Cleared only when the stored listener is this fragment's host activity, so a listener
        // set for another host is kept.
        if (Companion.getListener() === activity) Companion.setListener(null)
        super.onDestroy()
    }
}
