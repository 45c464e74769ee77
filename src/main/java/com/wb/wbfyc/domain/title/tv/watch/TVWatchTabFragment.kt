/*
 * Shows the Watch tab of a series. initUI builds a TVWatchTabAdapter, starts its loading state and
 * the shimmer, and asks the presenter for the title's data. The presenter then delivers seasons,
 * episodes, thumbnails, assets and watch progress through separate view calls, and each call
 * replaces one list in the adapter. The shimmer is hidden when assets arrive or episode loading
 * ends, whichever comes first. Play and synopsis clicks go to hostCallback, and download clicks go
 * to UiHelper.
 */
package com.wb.wbfyc.domain.title.tv.watch

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.wb.brainiac.model.SeasonTitleSummary
import com.wb.brainiac.model.Title
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import download.AssetDto
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvWatchBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import timber.log.Timber

/**
 * Watch tab of a series title on the phone: seasons with their episodes, each playable and
 * downloadable. Data pieces arrive from [TvWatchPresenter] one callback at a time.
 */
class TVWatchTabFragment : AbstractFragment<TVWatchTabFragment.Callback>(), TvWatchView {

    interface Callback {
        fun playClickListener(assetListDto: ArrayList<AssetDto>?, episodeTitleId: Long, videoId: Long, currentTime: Int)
        fun synopsisClickListener(episodeTitleId: Long)
    }

    private val presenter = TvWatchPresenter()
    private var watchAdapter: TVWatchTabAdapter? = null
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment recreated by the
     * system starts with it null.
     */
    private var ownCallback: Callback? = null
    /**
     * Picks the callback given to newInstance, then the parent fragment, then the activity; it is
     * null when none of them implements Callback.
     */
    private val hostCallback: Callback?
        get() = ownCallback ?: parentFragment as? Callback ?: activity as? Callback
    private val downloadHelper by lazy { UiHelper(requireContext()) }
    private val binding: FragmentTvWatchBinding get() = _binding as FragmentTvWatchBinding

    override fun getMainLayoutResId(): Int = R.layout.fragment_tv_watch
    override fun getMainLayoutBinding(): FragmentTvWatchBinding = FragmentTvWatchBinding.inflate(layoutInflater)
    override fun getMvpContext(): Context = requireContext()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached in onCreate and detached in onDestroy, so answers keep arriving across view
        // recreation of the same instance.
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun initUI(view: View) {
        val titleId = arguments?.getLong(ArgTitleId) ?: 0L
        // The play lambdas turn null ids into 0 and a null start position into 0 seconds, and a
        // null episode id skips the synopsis click. The first download lambda uses this tab's
        // titleId and ignores its last argument; the second uses the episode's title id with an
        // empty artwork URL.
        watchAdapter = TVWatchTabAdapter(
            downloadHelper,
            Glide.with(this),
            { videoId, episodeTitleId, startPositionSeconds ->
                hostCallback?.playClickListener(watchAdapter?.getEpisodeList(), videoId ?: 0L, episodeTitleId ?: 0L, startPositionSeconds ?: 0)
            },
            { episodeTitleId -> episodeTitleId?.let { hostCallback?.synopsisClickListener(it) } },
            { button, videoId, artworkUrl, _ ->
                downloadHelper.resolveAction(requireContext(), videoId, titleId, artworkUrl, button)
            },
            { videoId, episodeTitleId, button ->
                downloadHelper.resolveAction(requireContext(), videoId, episodeTitleId, "", button)
            },
            { item, _ ->
                item?.let { hostCallback?.playClickListener(null, it.assetId, it.title?.id ?: 0L, 0) }
            })
        with(binding.watchRecycle) {
            adapter = watchAdapter
            addItemDecoration(VerticalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)))
            // With no item animator, the repeated list updates below redraw rows without
            // animation.
            itemAnimator = null
        }
        // The loading state and the shimmer are set before the fetch, so they show until the first
        // results arrive.
        watchAdapter?.loadingStarted()
        binding.shimmerViewContainerWithWatch.visibility = View.VISIBLE
        presenter.fetchData(titleId)
    }

    override fun setListeners() {
    }

    override fun onSeasonList(seasonList: List<SeasonTitleSummary>) {
        watchAdapter?.seasons = seasonList
    }

    override fun onEpisodeTitleList(titleList: List<Title>) {
        watchAdapter?.episodes = titleList
        // Episodes are marked as finished only after they are set, so the adapter leaves its
        // episode loading state with the list already in place.
        watchAdapter?.loadingEpisodesFinished()
    }

    override fun onThumbnailList(thumbnailList: List<VideoThumbnailURL>) {
        watchAdapter?.thumbnails = thumbnailList
    }

    override fun onShowAssets(assetList: List<TitleAssetDetail>) {
        watchAdapter?.assets = assetList
        watchAdapter?.loadingAssetsFinished()
        // The assets ending the load also hide the shimmer, as onLoadingEpisodesFinished does.
        binding.shimmerViewContainerWithWatch.visibility = View.GONE
    }

    override fun onShowViewProgress(watchList: List<WatchListDetail>) {
        watchAdapter?.watchListDetails = watchList
    }

    override fun onLoadingEpisodesFinished() {
        watchAdapter?.loadingFinished()
        binding.shimmerViewContainerWithWatch.visibility = View.GONE
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    companion object {
        private const val ArgTitleId = "titleId"

        /**
         * Query strings of the full-episode, full-program and feature content types.
         */
        val contentTypeList = listOf(
            Video.ContentTypeEnum.FULL_EPISODE.queryString,
            Video.ContentTypeEnum.FULL_PROGRAM.queryString,
            Video.ContentTypeEnum.FEATURE.queryString
        )

        fun newInstance(titleId: Long, callback: Callback): TVWatchTabFragment {
            return TVWatchTabFragment().apply {
                ownCallback = callback
                arguments = Bundle().apply { putLong(ArgTitleId, titleId) }
            }
        }
    }
}
