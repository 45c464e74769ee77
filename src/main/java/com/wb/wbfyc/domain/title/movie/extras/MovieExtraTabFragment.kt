/*
 * Shows a title's extras in a list that fills in as the presenter returns data. The presenter is
 * attached in onCreate and detached in onDestroy. initUI builds the adapter, reads the title id
 * from the arguments, sets the loading state and starts the fetch. Presenter callbacks then hand
 * thumbnails, the watch list and the items to the adapter, and onAfterTerminate ends loading.
 * Download clicks go to UiHelper.resolveAction, and play clicks go to the host through Callback.
 */
package com.wb.wbfyc.domain.title.movie.extras

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentExtrasBinding
import com.wb.wbfyc.domain.player.UiHelper
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.prefetch.GlidePrefetch
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import com.bumptech.glide.load.model.GlideUrl
import timber.log.Timber

class MovieExtraTabFragment : AbstractFragment<MovieExtraTabFragment.Callback>(), ExtrasView {

    /**
     * Created in initUI; any presenter callback that arrives earlier is skipped by the safe calls.
     */
    private var adapter: MovieExtrasTabAdapter? = null
    /**
     * Filled from the arguments in initUI and read by the download click handler.
     */
    private var titleId: Long? = null
    private val presenter = ExtrasPresenter()
    val downloadManager = DownloadManager
    private val binding get() = _binding as FragmentExtrasBinding
    /**
     * Lazy, so requireContext is first called once the fragment is attached; its viewMap is
     * cleared in onDestroy.
     */
    val downloadHelper by lazy { UiHelper(requireContext()) }

    override fun getMainLayoutBinding(): ViewBinding = FragmentExtrasBinding.inflate(layoutInflater)

    override fun getMainLayoutResId(): Int = R.layout.fragment_extras

    override fun getMvpContext(): Context = requireContext()


    override fun initUI(view: View) {
        Timber.d("EPISODEinitUI: called")
        adapter = MovieExtrasTabAdapter(
            downloadHelper = downloadHelper,
            glide = Glide.with(this),
            { asset, downloadButton, thumbnailUrl ->
                downloadHelper.resolveAction(
                    requireContext(),
                    asset.assetId,
                    titleId!!,
                    thumbnailUrl,
                    downloadButton
                )
            }, { item, resumePosition ->
                callback?.playClickListener(
                    item.assetId!!,
                    resumePosition,
                    item.name!!,
                    item.titleId!!
                )
            })

        binding.extraRecycle
            .apply {
                // The qualifier is needed because, inside apply, adapter means the RecyclerView's
                // own property.
                adapter = this@MovieExtraTabFragment.adapter
                addItemDecoration(
                    VerticalSpaceItemDecoration(
                        context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
                    )
                )
                // With no item animator, rows do not animate when the adapter's lists are
                // replaced.
                itemAnimator = null
            }
        // This is null only when the fragment has no arguments; newInstance always sets them.
        titleId = arguments?.getLong(ArgTitleId)
        titleId?.let {
            // Loading is marked before the fetch and cleared in onAfterTerminate.
            adapter?.loadingStarted()
            presenter.fetchData(it)
        }
    }


    override fun setListeners() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        // DownloadManager is a Kotlin object, so clearing it affects state shared beyond this
        // fragment.
        downloadManager.clear()
        downloadHelper.viewMap.clear()
        super.onDestroy()
    }

    override fun onVideoThumbnailList(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    /**
     * Besides setting the thumbnails, this prefetches each list's best fit for the episode
     * thumbnail width and skips lists with no fit; the prefetch is added to the presenter's
     * disposables.
     */
    override fun onVideoThumbnailListOnline(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
        val context = requireContext()
        GlidePrefetch.just(
            context,
            thumbnailList.mapNotNull { thumbs ->
                thumbs.thumbnailList.findBestFit(
                    resources.getDimension(R.dimen.episodeThumbnailWidth).toInt()
                )?.thumbnailUrl?.let { GlideUrl(it) }
            }
        ).addTo(presenter.disposables)
    }

    override fun onWatchList(watchlist: List<WatchListDetail>) {
        adapter?.watchListDetails = watchlist
    }

    override fun onShowItemList(itemList: List<TitleAssetDetail>) {
        adapter?.items = itemList
    }

    /**
     * Errors are only logged; the list shows no error state.
     */
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onAfterTerminate() {
        adapter?.loadingAssetsFinished()
    }

    interface Callback {
        fun playClickListener(videoId: Long, currentTime: Int, assetsName: String, titleId: Long)
    }

    companion object {

        /**
         * The extras content types, given as their query strings.
         */
        val ContentTypeList = listOf(
            Video.ContentTypeEnum.TRAILER.queryString,
            Video.ContentTypeEnum.FEATURETTE.queryString,
            Video.ContentTypeEnum.INTERVIEW.queryString
        )
        private const val ArgTitleId = "titleId"



        /**
         * The title id is kept in the arguments Bundle, so it is still there when the fragment is
         * recreated.
         */
        fun newInstance(titleId: Long) = MovieExtraTabFragment().apply {
            arguments = Bundle().apply {
                putLong(ArgTitleId, titleId)
            }
        }
    }
}
