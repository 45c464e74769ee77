/*
 * Shows a title's extras in a RecyclerView, backed by a presenter that is attached in onCreate and
 * detached in onDestroy. initUI reads the title id from the arguments, builds the adapter and
 * starts the fetch. The TvExtraView callbacks then push items, thumbnails and watch progress into
 * the adapter, or prefetch thumbnail images. onResume refreshes view progress each time the screen
 * comes back. Download buttons are routed to a UiHelper, and its view map is cleared together with
 * the shared DownloadManager on destroy.
 */
package com.wb.wbfyc.domain.title.tv.extra

import androidx.viewbinding.ViewBinding
import android.content.Context
import android.os.Bundle
import android.view.View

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

class TVExtraTabFragment : AbstractFragment<TVExtraTabFragment.Callback>(),
    TvExtraView {

    interface Callback {
        fun demoFun()
    }

    companion object {

        /**
         * Bundle key that newInstance writes the title id under and initUI reads it back from.
         */
        private const val ArgTitleId: String = "titleId"

        /**
         * Query strings for the trailer, featurette and interview content types, exposed read-only
         * through contentTypeList.
         */
        private val ContentTypeList: List<String> =
            listOf(
                Video.ContentTypeEnum.TRAILER.queryString,
                Video.ContentTypeEnum.FEATURETTE.queryString,
                Video.ContentTypeEnum.INTERVIEW.queryString
            )

        val contentTypeList
            get() = Companion.ContentTypeList

        /**
         * Stores the title id in the fragment arguments, so the fragment can read it back in
         * initUI.
         */
        fun newInstance(titleId: Long): TVExtraTabFragment {
            return TVExtraTabFragment().apply {
                arguments = Bundle().apply {
                    putLong(ArgTitleId, titleId)
                }
            }
        }
    }

    private var adapter: ExtrasListAdapter? = null

    /**
     * Stays null when there are no arguments; getLong returns 0 if only the key is missing.
     */
    private var titleId: Long? = null

    /**
     * Casts the binding held by the base class to this screen's binding type.
     */
    private val binding get() = _binding as FragmentExtrasBinding

    override fun getMainLayoutResId(): Int = R.layout.fragment_extras

    override fun getMainLayoutBinding(): ViewBinding = FragmentExtrasBinding.inflate(layoutInflater)

    override fun getMvpContext(): Context = requireContext()

    private val presenter = TvExtraPresenter()

    val downloadManager = DownloadManager

    /**
     * Lazy because requireContext throws until the fragment is attached.
     */
    val downloadHelper: UiHelper by lazy { UiHelper(requireContext()) }

    override fun setListeners() {
    }

    override fun initUI(view: View) {

        titleId = arguments?.getLong(ArgTitleId)

        // The click lambda passes the tapped button, its index and title to resolveAction; the
        // titleId!! there needs arguments set the way newInstance sets them.
        adapter = ExtrasListAdapter(
            downloadHelper,
            Glide.with(this),
            { downloadBtn, index, title ->
                downloadHelper.resolveAction(requireContext(), index, titleId!!, title, downloadBtn)
            })

        binding.extraRecycle.apply {
            adapter = this@TVExtraTabFragment.adapter

            val space =
                context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
            addItemDecoration(VerticalSpaceItemDecoration(space))

            // With no item animator, adapter updates such as progress changes are drawn without
            // change animations.
            itemAnimator = null
        }

        // The fetch only starts when the arguments supplied an id.
        titleId?.let {
            presenter.fetchData(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        // Besides detaching the presenter, this clears the shared download manager and the
        // helper's view map, so no button views are kept after this screen is gone.
        presenter.detachMvpView()
        downloadManager.clear()
        downloadHelper.viewMap.clear()

        super.onDestroy()
    }

    /**
     * Errors are only logged and the list is left as it is.
     */
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onLoadingFinished() {
        adapter?.loadingFinished()
    }

    override fun onPrefetchImageList(thumbnailList: List<VideoThumbnailURL>) {

        val mvpContext = requireContext()

        val thumbWidth = resources.getDimension(R.dimen.extrasThumbnailWidth)
            .toInt()

        // Each entry is reduced to the single thumbnail URL that best fits the thumbnail width;
        // entries with no fit are dropped, so the list can be shorter than the input.
        val list = thumbnailList.mapNotNull {
            val thumbnail =
                it.thumbnailList.findBestFit(thumbWidth)?.thumbnailUrl ?: return@mapNotNull null

            GlideUrl(thumbnail)
        }

        // Adding the prefetch to the presenter's disposables lets it be disposed along with them.
        GlidePrefetch.just(
            mvpContext,
            list
        ).addTo(presenter.disposables)
    }

    override fun onResume() {
        super.onResume()

        // Progress is refreshed on every resume, and failures are only logged at debug level.
        titleId?.let {
            presenter.updateViewProgressOnline(it)
                .subscribe({}, { e -> Timber.d(e, "Failed to update view progress for Extras") })
                .addTo(presenter.disposables)
        }
    }

    /**
     * The adapter is null before initUI, so any data delivered earlier is dropped.
     */
    override fun onShowExtraList(extraList: List<TitleAssetDetail>) {
        adapter?.items = extraList
    }

    override fun onShowProgress(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    override fun onThumbnailList(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }
}
