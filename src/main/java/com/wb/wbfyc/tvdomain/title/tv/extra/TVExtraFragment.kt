/*
 * Shows a title's video extras as a vertical list on TV, with a TvExtraPresenter supplying the
 * data. initUI builds the TVExtraTabAdapter, reads the title id from the arguments, shows the
 * shimmer and asks the presenter to fetch. The TvExtraView callbacks then push extras, watch
 * progress and thumbnails into the adapter, and each push rebuilds its rows. The presenter is
 * attached in onCreate and detached in onDestroy, and the prefetch and progress subscriptions are
 * added to presenter.disposables. Playing an extra is handed to the host through
 * Callback.onExtraClicked.
 */
package com.wb.wbfyc.tvdomain.title.tv.extra

import com.bumptech.glide.load.model.GlideUrl
import android.content.Context
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvExtrasBinding
import com.wb.wbfyc.domain.title.tv.extra.TvExtraPresenter
import com.wb.wbfyc.domain.title.tv.extra.TvExtraView
import com.wb.wbfyc.extensions.addTo
import com.wb.wbfyc.extensions.findBestFit
import com.wb.wbfyc.prefetch.GlidePrefetch
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import androidx.viewbinding.ViewBinding
import timber.log.Timber

class TVExtraFragment : AbstractFragment<TVExtraFragment.Callback>(), TvExtraView {
    companion object {
        private const val ArgTitleId = "titleId"
        /**
         * Query strings of the trailer, featurette and interview content types, in that order.
         */
        val contentTypeList = listOf(
            Video.ContentTypeEnum.TRAILER.queryString,
            Video.ContentTypeEnum.FEATURETTE.queryString,
            Video.ContentTypeEnum.INTERVIEW.queryString
        )

        /**
         * Stores the title id in the arguments Bundle, which keeps it when the fragment is
         * re-created; initUI reads it back.
         */
        fun newInstance(titleId: Long): TVExtraFragment {
            val fragment = TVExtraFragment()
            val args = Bundle()

            args.putLong(ArgTitleId, titleId)
            fragment.arguments = args

            return fragment
        }
    }

    private var adapter: TVExtraTabAdapter? = null
    private var titleId: Long? = null
    /**
     * Casts the base class's _binding to this fragment's binding type on each access.
     */
    private val binding get() = _binding as FragmentTvExtrasBinding
    private val presenter = TvExtraPresenter()

    interface Callback {
        // Receives the chosen asset and a resume point in seconds, which the adapter takes from
        // the asset's watch-list entry or sets to 0.
        fun onExtraClicked(asset: TitleAssetDetail, currentTime: Int)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_extras
    }

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentTvExtrasBinding.inflate(layoutInflater)
    }

    // region implementation TvExtraView
    override fun getMvpContext(): Context {
        return requireContext()
    }
    // endregion

    override fun setListeners() {
    }

    override fun initUI(view: View) {
        // Play clicks from the adapter go to the host callback, and a click is dropped when no
        // callback is set.
        adapter = TVExtraTabAdapter(
            glide = Glide.with(this),
            onPlayListener = { asset, currentTime ->
                callback?.onExtraClicked(asset, currentTime)
            }
        )
        binding.extraRecycle.adapter = adapter

        binding.extraRecycle.apply {
            val divider = resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
            this.addItemDecoration(VerticalSpaceItemDecoration(divider))
            // Animations are off, so rows don't animate each time one of the adapter's three lists
            // is re-submitted.
            this.itemAnimator = null
        }

        // With no arguments Bundle, titleId stays null and nothing is fetched; a Bundle without
        // the key gives 0L, and that id is still fetched.
        titleId = arguments?.getLong(ArgTitleId)
        titleId?.let {
            // The shimmer stays visible until onShowExtraList or onLoadingFinished hides it.
            binding.shimmerViewContainerExtras.visibility = View.VISIBLE
            presenter.fetchData(titleId = it)
        }
    }

    /**
     * Moves focus back to the start of the extras list when it isn't focused.
     */
    fun myOnKeyDown(key_code: Int) {
        // When the list lacks focus, the scroll to row 0 and the focus request are posted to the
        // main looper to run 100 ms later, not at once.
        binding.let { b ->
            if (!b.extraRecycle.isFocused) {
                val handler = android.os.Handler(android.os.Looper.getMainLooper())
                handler.postDelayed({
                    b.extraRecycle.scrollToPosition(0)
                    b.extraRecycle.requestFocus()
                }, 100)
            }
        }
    }

    fun getFocusedChildPosition(): Int {
        // Maps the focused child view back to its adapter position, e.g. 2 when the third row has
        // focus.
        return binding.extraRecycle.getChildAdapterPosition(binding.extraRecycle.focusedChild)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with detachMvpView in onDestroy, so the presenter holds this view for the
        // fragment's whole lifetime.
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()

        super.onDestroy()
    }

    override fun onShowExtraList(extraList: List<TitleAssetDetail>) {
        // Setting items also clears the adapter's placeholder flag. An empty extraList still hides
        // the shimmer, and the adapter then shows one NoData row.
        adapter?.items = extraList
        binding.shimmerViewContainerExtras.visibility = View.GONE
    }

    override fun onShowProgress(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    override fun onThumbnailList(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    override fun onPrefetchImageList(thumbnailList: List<VideoThumbnailURL>) {
        val context = requireContext()
        // For each thumbnail set, picks the best fit for the extrasThumbnailWidth dimension, in
        // pixels with the fraction dropped, and skips entries that have no fit. The remaining URLs
        // are prefetched, and that disposable joins presenter.disposables.
        val imageList = thumbnailList.mapNotNull { urlItem ->
            val imageUrl = urlItem.thumbnailList.findBestFit(resources.getDimension(R.dimen.extrasThumbnailWidth).toInt())?.thumbnailUrl
                ?: return@mapNotNull null
            GlideUrl(imageUrl)
        }
        GlidePrefetch.just(context, imageList).addTo(presenter.disposables)
    }

    override fun onLoadingFinished() {
        binding.shimmerViewContainerExtras.visibility = View.GONE
        adapter?.loadingFinished()
    }

    override fun onError(throwable: Throwable?) {
        // Errors are only logged, and the view state is left as it is.
        Timber.w(throwable)
    }

    override fun onResume() {
        super.onResume()

        // Progress is refreshed on every resume, so changes made while the fragment was away are
        // picked up. Failures are logged at debug level, and the subscription is kept in
        // presenter.disposables.
        titleId?.let {
            presenter.updateViewProgressOnline(it)
                .subscribe({}, { e -> Timber.d(e, "Failed to update view progress for Extras") })
                .addTo(presenter.disposables)
        }
    }
}
