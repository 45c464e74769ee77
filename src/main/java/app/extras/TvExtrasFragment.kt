/*
 * Shows the extras of one title on TV. It builds an ExtrasAdapter in initViews, reads the titleId
 * argument written by newInstance, and asks ExtrasPresenter to load that title's extras while a
 * shimmer layout is shown. The presenter is attached in onCreate and detached in onDestroy.
 * Between those calls it reports back through the ExtrasView methods, which push assets,
 * thumbnails and watch-list details into the adapter's setters and hide the shimmer. onResume asks
 * for progress updates for the same title, and play clicks are forwarded to the host's
 * OnPlayClickListener.
 */
package app.extras

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import extras2.ExtrasPresenter
import extras2.ExtrasView
import ids.ViewIds
import images.ThumbnailRequest
import imaging.ImageLoaderSupport
import app.ui.BottomSpacingDecoration
import util.addTo
import util.closestThumbnailByWidth

class TvExtrasFragment : CallbackFragment<TvExtrasFragment.OnPlayClickListener>(), ExtrasView {

    interface OnPlayClickListener {
        fun onPlayClicked(titleAssetDetail: TitleAssetDetail, startAt: Int)
    }

    private val presenter = ExtrasPresenter()

    private var adapter: ExtrasAdapter? = null

    private var titleId: Long? = null

    override val layoutResId: Int get() = R.layout.fragment_tv_extras

    override fun initData() {
        // not used
    }

    override fun initViews(view: View) {
        // When no callback is set, the safe call drops the play click.
        adapter = ExtrasAdapter(Glide.with(this)) { titleAssetDetail, startAt ->
            callback?.onPlayClicked(titleAssetDetail, startAt)
        }
        view.findViewById<RecyclerView>(ViewIds.extrasList).let {
            it.adapter = adapter
            it.addItemDecoration(BottomSpacingDecoration(it.context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)))
            // With no item animator, the repeated list rebuilds from the adapter setters are
            // applied without animated changes.
            it.itemAnimator = null
        }
        // Bundle.getLong returns 0 for a missing key, so titleId is null only when there are no
        // arguments at all, and in that case nothing is loaded.
        titleId = arguments?.getLong("titleId")
        titleId?.let { titleId ->
            view.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.visibility = View.VISIBLE
            // The shimmer stays visible until showExtras or hideLoading sets it to GONE.
            presenter.loadExtras(titleId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // titleId is null until initViews has read it, and while it is null no progress update is
        // requested.
        titleId?.let { presenter.updateProgress(it) }
    }

    override fun showExtras(extraList: List<TitleAssetDetail>) {
        // Assigning items clears the adapter's placeholders and rebuilds its rows with these
        // assets.
        adapter?.items = extraList
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.visibility = View.GONE
    }

    override fun hideLoading() {
        view?.findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.visibility = View.GONE
        // This drops the placeholders even when no assets arrived, so an empty result shows the
        // single no-data row.
        adapter?.refreshAfterPlaceholders()
    }

    override fun loadThumbnails(thumbnailList: List<VideoThumbnailURL>) {
        // The dimension is in pixels and is truncated to an Int, for example 312.7 becomes 312.
        val width = resources.getDimension(R.dimen.extrasThumbnailWidth).toInt()
        thumbnailList
                .map {
                    // For each video, this takes the URL of the thumbnail whose width is closest
                    // to that width; the URL can be null when the closest-thumbnail lookup returns
                    // null.
                    val urlThumb = ThumbnailRequest(it.thumbnailList.closestThumbnailByWidth(width)?.thumbnailUrl)
                    urlThumb
                }
                .let { thumbs ->
                    ImageLoaderSupport
                            .create(requireContext(), thumbs)
                            .addTo(presenter.disposables)
                }
    }

    override fun showThumbnails(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    override fun showWatchLists(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    fun requestFocusIfNeeded(position: Int) {
        // Only when the list lacks focus does this, after 100 ms, scroll it back to position 0 and
        // request focus; the position argument is not read.
        if (!requireView().findViewById<RecyclerView>(ViewIds.extrasList).isFocused) {
            // scroll back to the first item and focus the list once it is laid out
            Handler().postDelayed({
                view?.findViewById<RecyclerView>(ViewIds.extrasList)?.scrollToPosition(0)
                view?.findViewById<ViewGroup>(ViewIds.extrasList)?.requestFocus()
            }, 100L)
        }
    }

    fun getFocusedPosition(): Int {
        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.extrasList)
        // This returns the adapter position of the list child that currently holds focus.
        return recyclerView.getChildAdapterPosition(recyclerView.focusedChild)
    }

    companion object {

        private val extraContentTypes = listOf(Video.ContentTypeEnum.TRAILER.queryString, Video.ContentTypeEnum.FEATURETTE.queryString, Video.ContentTypeEnum.INTERVIEW.queryString)

        /**
         * newInstance stores the id under "titleId", the key that initViews reads back.
         */
        fun newInstance(titleId: Long) = TvExtrasFragment().apply {
            arguments = Bundle().apply {
                putLong("titleId", titleId)
            }
        }
    }
}
