/*
 * Shows the Watch tab of a movie. initUI builds a FeatureListAdapter whose lambdas route play and
 * download clicks, then asks the presenter for the title's assets and watch progress. The
 * presenter answers through the view calls, and each one hands a single piece (assets, thumbnails,
 * watchlist or loading state) to the adapter. Play clicks open a resume dialog, and download
 * clicks go to UiHelper.
 */
package com.wb.wbfyc.domain.title.movie.watch

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTitleFeatureBinding
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import timber.log.Timber

/**
 * Watch tab of the movie title: the title's feature assets with play and download actions.
 */
class FeatureFragment : AbstractFragment<FeatureFragment.Callback>(), FeatureView {

    /**
     * Has no methods, so this tab reports nothing to its host.
     */
    interface Callback

    private val presenter = FeaturePresenter()
    private var adapter: FeatureListAdapter? = null
    /**
     * Created on first use, when initUI builds the adapter; the fragment has a context by then.
     */
    private val downloadHelper by lazy { UiHelper(requireContext()) }
    private val binding: FragmentTitleFeatureBinding get() = _binding as FragmentTitleFeatureBinding

    override fun getMainLayoutResId(): Int = R.layout.fragment_title_feature
    override fun getMainLayoutBinding(): FragmentTitleFeatureBinding = FragmentTitleFeatureBinding.inflate(layoutInflater)
    override fun getMvpContext(): Context = requireContext()

    override fun initUI(view: View) {
        // Attached with the view and detached in onDestroyView, so presenter answers only reach a
        // fragment that has a view.
        presenter.attachMvpView(this)
        val titleId = arguments?.getLong(ArgTitleId) ?: 0L

        // The two play lambdas differ in where the title id comes from: the asset, or this
        // fragment's argument. The two download lambdas differ in whether a thumbnail URL or an
        // empty string is passed.
        adapter = FeatureListAdapter(
            downloadHelper,
            Glide.with(this),
            { asset, resumeTime -> play(asset.assetId, asset.titleId, resumeTime) },
            { button, thumbnailUrl, assetId, assetTitleId ->
                downloadHelper.resolveAction(requireContext(), assetId, assetTitleId, thumbnailUrl, button)
            },
            { assetId, assetTitleId, button ->
                downloadHelper.resolveAction(requireContext(), assetId, assetTitleId, "", button)
            },
            { item, resumeTime -> play(item.assetId, titleId, resumeTime) }
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            VerticalSpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider))
        )

        // Id 0 means no title to load.
        if (titleId != 0L) {
            // Assets and view progress are requested together for the same id, and their answers
            // arrive through separate view calls.
            presenter.fetchData(titleId)
            presenter.updateViewProgress(titleId)
        }
    }

    /**
     * Does nothing while the fragment is detached or when either id is null. Otherwise the resume
     * dialog gets resumeTime with the asset id as the video id, along with the title id.
     */
    private fun play(assetId: Long?, titleId: Long?, resumeTime: Int) {
        activity?.let { activity ->
            ifNotNull(assetId, titleId) { videoId, id ->
                DialogProvider.showAndHandleResumeDialog(activity, resumeTime, videoId, id)
            }
        }
    }

    override fun setListeners() {
    }

    override fun onLoadStart() {
        adapter?.loadingStarted()
    }

    override fun onShowFeature(featureList: List<TitleAssetDetail>) {
        adapter?.items = featureList
    }

    /**
     * Online and stored thumbnails both replace the adapter's list, so whichever arrives last is
     * the one shown.
     */
    override fun onShowThumbnailListOnline(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    override fun onShowThumbnailList(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    override fun onShowWatchlist(watchlist: List<WatchListDetail>) {
        adapter?.watchListDetails = watchlist
    }

    override fun onLoadFinish() {
        adapter?.loadingFinished()
    }

    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onDestroyView() {
        presenter.detachMvpView()
        super.onDestroyView()
    }

    companion object {
        private const val ArgTitleId = "titleId"

        fun newInstance(titleId: Long) = FeatureFragment().apply {
            arguments = Bundle().apply { putLong(ArgTitleId, titleId) }
        }
    }
}
