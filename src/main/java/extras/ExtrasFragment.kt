/*
 * Shows a title's extras list and routes plays and downloads from it. initViews builds the
 * adapter, attaches it, shows placeholders and asks the presenter held in `analytics` to load by
 * the title id from the arguments. The ExtrasView callbacks then push assets, thumbnails and
 * watch-list details into the adapter and hide the placeholders once data is ready. The presenter
 * is registered in onCreate and unregistered in onDestroy, and download state is cleared there
 * too.
 */
package extras

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ext.addTo
import app.ext.closestThumbnailByWidth
import app.player.resume.DownloadButtonHelper
import app.ui.BottomSpacingDecoration
import app.image.request.ThumbnailRequest
import app.log.Logger
import com.bumptech.glide.Glide
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton
import app.view.ViewIds
import app.image.ImageLoaderSupport

class ExtrasFragment: CallbackFragment<ExtrasFragment.PlayListener>(),
    ExtrasView {
    companion object Factory {
        /**
         * The id is stored under "titleId", the key that initViews reads back.
         */
        fun newInstance(titleId: Long): ExtrasFragment {
            return ExtrasFragment().apply {
                val args = Bundle().apply {
                    putLong("titleId", titleId)
                }
                arguments = args
            }
        }

        /**
         * Query strings for trailers, featurettes and interviews, exposed through
         * getContentTypeQueries.
         */
        private val contentTypeQueries = listOf(
            Video.ContentTypeEnum.TRAILER.queryString,
            Video.ContentTypeEnum.FEATURETTE.queryString,
            Video.ContentTypeEnum.INTERVIEW.queryString,
        )

        fun getContentTypeQueries() = contentTypeQueries
    }

    interface PlayListener {
        fun onPlay(assetId: Long, index: Int, name: String, titleId: Long)
    }

    private var titleId: Long?=null
    /**
     * Lazy because requireContext works only once the fragment is attached.
     */
    val downloadHelper by lazy {
        DownloadButtonHelper(requireContext())
    }

    private val analytics: ExtrasPresenter = ExtrasPresenter()

    override fun initData() {
    }

    /**
     * Null until initViews runs. Every view callback uses a safe call, so data delivered before
     * then is dropped.
     */
    private var adapter: ExtrasAdapter? = null


    override fun onThumbnailUrlsLoaded(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails=thumbnailList
        val thumbnails = thumbnailList.map { it.thumbnailList }

        // For each thumbnail set, picks the image closest to the episode thumbnail width and hands
        // those requests to the image loader. The returned handle joins the presenter's
        // disposables, so it ends along with them.
        ImageLoaderSupport.factory
            .create(requireContext(),
                thumbnails.asSequence().map { it.closestThumbnailByWidth(resources.getDimension(R.dimen.episodeThumbnailWidth).toInt()) }
                    .map { ThumbnailRequest(url = it?.thumbnailUrl) }
                    .toList())
            .addTo(analytics.disposables)
    }

    /**
     * Unlike the loaded callback, this only refreshes the adapter and issues no image requests.
     */
    override fun onThumbnailUrlsUpdated(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails=thumbnailList
    }

    override fun onItemsLoaded(itemList: List<TitleAssetDetail>) {
        adapter?.items=itemList
    }

    override fun onWatchListLoaded(watchlist: List<WatchListDetail>) {
        adapter?.watchListDetails=watchlist
    }

    override fun onDataReady() {
        adapter?.hidePlaceholders()
    }

    override fun initViews(view: View) {
        Logger.debug("EPISODEinitUI: called")


        fun onDownloadItem(
            it: TitleAssetDetail,
            downloadButton: DownloadButton,
            thumbUrl: String
        ) {
            // Uses the fragment's title id, read in initViews, rather than the asset's own.
            downloadHelper.updateDownloadButton(
                requireContext(),
                it.assetId,
                titleId!!,
                thumbUrl,
                downloadButton
            )
        }

        fun onPlayItem(it: TitleAssetDetail, index: Int) {
            // Forwards the adapter position as the index, and takes the title id from the asset
            // itself.
            this@ExtrasFragment.callback?.onPlay(
                assetId = it.assetId!!,
                index = index,
                name = it.name!!,
                titleId = it.titleId!!
            )
        }

         adapter = ExtrasAdapter(
             downloadHelper = downloadHelper,
             glide = Glide.with(this),
             onDownloadAction = ::onDownloadItem,
             onPlayAction = ::onPlayItem
         )

        (view.findViewById<RecyclerView>(ViewIds.extrasRecyclerView)).apply {
            setAdapter(this@ExtrasFragment.adapter)
            addItemDecoration(
                BottomSpacingDecoration(
                    context.resources.getDimensionPixelSize(
                        R.dimen.episodesListAdapterDivider
                    )
                )
            )
            // With no item animator, each full-list resubmission swaps rows without change
            // animations.
            itemAnimator = null
        }

        titleId = arguments?.getLong("titleId")
        // The adapter is attached before placeholders are shown and loading starts, so any result
        // arrives at a live adapter.
        titleId?.let {
            adapter?.showPlaceholders()
            analytics.load(it)
        }
    }

    override val layoutResId: Int get() = R.layout.fragment_extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so the presenter has its view before initViews calls load.
        analytics.register(this)
    }

    override fun onDestroy() {
        analytics.unregister()
        // After unregistering, clears the download manager and the buttons held by the helper.
        DownloadManager.clear()
        downloadHelper.buttons.clear()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
