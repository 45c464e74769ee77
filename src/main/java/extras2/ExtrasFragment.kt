/*
 * Shows a title's extra videos in a RecyclerView, driven by ExtrasPresenter through the ExtrasView
 * callbacks. The title id travels in the arguments bundle built by newInstance; initViews reads it
 * back and starts the load, and onResume asks the presenter to update progress. The presenter is
 * attached in onCreate and detached in onDestroy. The callbacks replace the adapter's items,
 * thumbnails and watch-list details, and hideLoading makes the adapter reload.
 */
package extras2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ext.addTo
import app.ext.closestThumbnailByWidth
import app.player.resume.DownloadButtonHelper
import app.ui.BottomSpacingDecoration
import com.bumptech.glide.Glide
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.player.download.DownloadManager
import com.wb.wbfyc.R
import com.wb.wbfyc.view.DownloadButton
import ids.ViewIds
import imageloader.ImageLoaderSupport
import thumbnail.ThumbnailRequest

class ExtrasFragment : CallbackFragment<Any>(), ExtrasView {

    companion object {
        /**
         * Query strings sent as contentType in each of the presenter's getAssetsByTitleV2
         * requests: trailers, featurettes and interviews.
         */
        private val extraTypes =
            listOf(
                Video.ContentTypeEnum.TRAILER.queryString,
                Video.ContentTypeEnum.FEATURETTE.queryString,
                Video.ContentTypeEnum.INTERVIEW.queryString
            )

        fun getExtraTypes() = extraTypes

        /**
         * Stores the id under the "titleId" key, which initViews reads back; without these
         * arguments no load is started.
         */
        fun newInstance(titleId: Long): ExtrasFragment {
            val fragment = ExtrasFragment()
            val extras = Bundle()
            extras.putLong("titleId", titleId)
            fragment.arguments = extras
            return fragment
        }
    }

    private val presenter: ExtrasPresenter = ExtrasPresenter()

    /**
     * Created in initViews, so it is null before that and the view callbacks do nothing through
     * their safe calls.
     */
    private var adapter: ExtrasAdapter? = null
    /**
     * Stays null until initViews reads the arguments; while null, onResume skips the progress
     * update.
     */
    private var titleId: Long? = null

    private val downloadManager = DownloadManager

    /**
     * Lazy because requireContext needs the fragment attached to a context; the first use is in
     * initViews.
     */
    private val playerHelper: DownloadButtonHelper by lazy {
        DownloadButtonHelper(requireContext())
    }

    override val layoutResId: Int get() {
        return R.layout.fragment_extras
    }

    override fun initData() {
    }

    override fun initViews(view: View) {
        // Passed to the adapter for each download button; getTitleId()!! throws if titleId has not
        // yet been set from the arguments.
        val callback: (DownloadButton, Long, String) -> Unit =
            { button: DownloadButton, assetId: Long, thumbnail: String ->
                val downloadButtonHelper = getDownloadHelper()
                val owner = requireContext()
                downloadButtonHelper.updateDownloadButton(owner, assetId, getTitleId()!!, thumbnail, button)
            }

        adapter = ExtrasAdapter(getDownloadHelper(), Glide.with(this), callback)
        initRecyclerView(view)

        // bundle.getLong yields 0 when the key is absent, so a bundle without "titleId" loads
        // extras for id 0.
        arguments?.let { bundle ->
            this.titleId = bundle.getLong("titleId")
            presenter.loadExtras(titleId!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView (this);
    }

    override fun onDestroy() {
        presenter.detachView ()
        // Clears the shared DownloadManager and the helper's tracked buttons once the fragment
        // itself is destroyed, not merely when its view is.
        downloadManager.clear()
        getDownloadHelper().getButtons().clear()

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        titleId?.let {
            presenter.updateProgress(it)
        }
    }

    override fun showWatchLists(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    override fun showExtras(list: List<TitleAssetDetail>) {
        adapter?.items = list
    }

    override fun hideLoading() {
        adapter?.reload()
    }

    /**
     * For each video, picks the entry closest to the extrasThumbnailWidth dimension, which may be
     * null, and registers the loader's disposable with the presenter.
     */
    override fun loadThumbnails(thumbnailList : List<VideoThumbnailURL>) {
        ImageLoaderSupport.create(requireContext(),
            thumbnailList.map {
                ThumbnailRequest(
                    closestThumbnailByWidth(it.thumbnailList, resources.getDimension(R.dimen.extrasThumbnailWidth).toInt())
                        ?.thumbnailUrl
                )
            }).addTo(presenter.disposables)
    }

    override fun showThumbnails(thumbnailList : List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    private fun initRecyclerView(view: View) {
        with(view.findViewById<RecyclerView>(ViewIds.extrasRecyclerView)){
            adapter = this@ExtrasFragment.adapter
            val bottomSpace = context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
            addItemDecoration(BottomSpacingDecoration(bottomSpace))
            // With no item animator, adapter reloads replace rows without change animations.
            this.itemAnimator = null
        }
    }

    fun getDownloadHelper(): DownloadButtonHelper {
        return playerHelper
    }

    private fun getTitleId(): Long? {
        return this.titleId
    }
}
