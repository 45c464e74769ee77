/*
 * Shows a title's seasons and episodes in a TV list and acts as the view for TvWatchPresenter. The
 * presenter is attached in onCreate and detached in onDestroy. onResume reads the title id
 * argument, shows the shimmer and asks the presenter to fetch data. The presenter's callbacks push
 * seasons, episodes, thumbnails, assets and watch progress into TVWatchTabAdapter, and the
 * finished callbacks hide the shimmer. Row clicks from the adapter are sent to a Callback found on
 * the fragment itself, on its parent fragment or on its activity.
 */
package com.wb.wbfyc.tvdomain.title.tv.watch

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadItem
import download.AssetDto
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvWatchBinding
import com.wb.wbfyc.domain.title.tv.watch.TvWatchPresenter
import com.wb.wbfyc.domain.title.tv.watch.TvWatchView
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import timber.log.Timber

class TVWatchFragment
    : AbstractFragment<TVWatchFragment.Callback>(), TvWatchView {

    // Receiver for play and synopsis actions coming from the list rows.
    interface Callback {
        fun playClickListener(assetListDto: ArrayList<AssetDto>?,
                              episodeTitleId: Long,
                              videoId: Long,
                              currentTime: Int)

        fun synopsisClickListener(episodeTitleId: Long)
    }

    val presenter = TvWatchPresenter()
    private var watchAdapter: TVWatchTabAdapter? = null
    private var titleId: Long? = null
    // Set only by newInstance and not stored in the arguments, so a fragment the system recreates
    // has it null and uses the fallbacks.
    private var ownCallback: Callback? = null
    // Resolved on each use, in this order: the callback passed to newInstance, then the parent
    // fragment, then the activity.
    private val adapterCallback: Callback?
        get() = ownCallback ?: parentFragment as? Callback ?: activity as? Callback
    private var loading: ProgressDialog? = null

    // The cast throws if _binding is null or is not a FragmentTvWatchBinding.
    private val binding get() = _binding as FragmentTvWatchBinding

    override fun getMainLayoutResId(): Int = R.layout.fragment_tv_watch
    override fun getMainLayoutBinding(): ViewBinding =
        FragmentTvWatchBinding.inflate(layoutInflater)
    override fun getMvpContext(): Context = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun initUI(view: View) {
        Timber.d("EPISODEinitUI: called")
        val glide = Glide.with(this)

        // The play lambda forwards the adapter's values with a null asset list.
        watchAdapter = TVWatchTabAdapter(
                glide,
                { videoId: Long,
                  titleId: Long,
                  startPositionSeconds: Int ->
                    adapterCallback?.playClickListener(null, videoId, titleId, startPositionSeconds)
                },
                { titleId: Long ->
                    adapterCallback?.synopsisClickListener(titleId)
                },
                { downloadItem: DownloadItem ->
                })
        with(binding.watchRecycle) {
            adapter = watchAdapter
            val space = context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
            addItemDecoration(VerticalSpaceItemDecoration(space))
            // With no item animator, data updates redraw rows without change animations.
            itemAnimator = null
        }
        // The not-null assertion relies on the assignment just above; loadingStarted runs before
        // any data arrives.
        watchAdapter!!.loadingStarted()
    }

    override fun setListeners() {

    }

    // When the list does not hold focus, it waits 100 ms on the main thread, then scrolls to the
    // first row and requests focus.
    fun myOnKeyDown(key_code: Int) {
        with(binding) {
            if (watchRecycle.isFocused.not()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    watchRecycle.scrollToPosition(0)
                    watchRecycle.requestFocus()
                }, 100)
            }
        }
    }


    // Adapter position of the list row that currently holds focus.
    val focusedChildPosition: Int
        get() = binding.watchRecycle.getChildAdapterPosition(binding.watchRecycle.focusedChild)

    override fun onResume() {
        super.onResume()

        // Because this runs in onResume, the data is fetched again every time the fragment
        // resumes. getLong returns 0 for a missing key, so titleId is null only when there is no
        // arguments bundle.
        titleId = arguments?.getLong(ArgTitleId)

        titleId?.let { titleId ->
            binding.shimmerViewContainerWithWatch.visibility = View.VISIBLE
            presenter.fetchData(titleId)
        }
    }

    // The next few callbacks only hand each list to the adapter; the finished calls mark loading
    // stages as done.
    override fun onSeasonList(seasonList: List<SeasonTitleSummary>) {
        watchAdapter?.seasons = seasonList
    }

    override fun onEpisodeTitleList(episodeList: List<Title>) {
        watchAdapter?.episodes = episodeList
        watchAdapter?.loadingEpisodesFinished()
    }

    override fun onThumbnailList(thumbnailList: List<VideoThumbnailURL>) {
        watchAdapter?.thumbnails = thumbnailList
    }

    // The shimmer is hidden once assets arrive, as well as when episode loading finishes.
    override fun onShowAssets(assetList: List<TitleAssetDetail>) {
        watchAdapter?.assets = assetList
        binding.shimmerViewContainerWithWatch.visibility = View.GONE
        watchAdapter?.loadingAssetsFinished()
    }

    override fun onShowViewProgress(watchList: List<WatchListDetail>) {
        watchAdapter?.watchListDetails = watchList
    }

    override fun onLoadingEpisodesFinished() {
        binding.watchRecycle.scrollToPosition(0)
        binding.shimmerViewContainerWithWatch.visibility = View.GONE
    }

    // Errors are only logged, and the views are left as they are.
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    companion object {

        /**
         * newInstance writes this key and onResume reads it.
         */
        private const val ArgTitleId = "titleId"

        /**
         * Query strings for the full-episode, full-program and feature video content types.
         */
        val ContentTypeList = listOf(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString
        )

        /**
         * Builds the fragment with the title id in its arguments, so the id survives recreation,
         * while the callback is kept only in memory.
         */
        fun newInstance(titleId: Long, callback: Callback): TVWatchFragment {
            val watchTabFragment = TVWatchFragment()
            watchTabFragment.ownCallback = callback

            val bundle = Bundle()
            bundle.putLong(ArgTitleId, titleId)
            watchTabFragment.arguments = bundle
            return watchTabFragment
        }
    }
}
