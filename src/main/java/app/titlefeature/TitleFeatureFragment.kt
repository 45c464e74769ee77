package app.titlefeature

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import app.base.CallbackFragment
import app.ext.ifAllNotNull
import app.player.resume.PlayerLauncher
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import titlefeature.FeatureView
import titlefeature.FeaturePresenter

class TitleFeatureFragment : CallbackFragment<Any>(), FeatureView {

    companion object {
        fun newInstance(titleId: Long): TitleFeatureFragment {
            val fragment = TitleFeatureFragment()
            // The id goes into arguments so that initViews can read it back, including after the
            // fragment is recreated.
            val args = Bundle().apply { putLong("titleId", titleId) }
            fragment.arguments = args
            return fragment
        }
    }

    /////////////////////////////////////////////////
    //    Private Variables
    /////////////////////////////////////////////////
    private var adapter : TitleFeatureAdapter? = null
    private var titleId: Long? = null
    private val presenter = FeaturePresenter()

    /////////////////////////////////////////////////
    //    Lifecycle
    /////////////////////////////////////////////////
    /**
     * Implement this method as a way for the [titlefeature.FeaturePresenter]
     * to be able to get access to the view state so it can be manipulated.
     */
    override fun initViews(view: View) {
        // The view must be attached before loadFeature runs below, so that the presenter's
        // callbacks can reach this fragment.
        presenter.attachView(this)
        val requestManager = Glide.with(this)
        val onPlayListener = { title: TitleAssetDetail, position: Int ->
            activity?.let { activity ->
                ifAllNotNull(title.assetId, title.titleId) { assetId, titleId ->
                    val assetList = if(title.contentType == Video.ContentTypeEnum.FULL_EPISODE)
                        adapter?.getFeatureItems() else null
                    PlayerLauncher.launch(activity, position, assetList, assetId, titleId)
                }
            }
        }

        adapter = TitleFeatureAdapter(requestManager, onPlayListener)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            adapter = this@TitleFeatureFragment.adapter
            itemAnimator = DefaultItemAnimator()
        }

        // getLong yields 0 when the key is absent, so 0 means no title and nothing is loaded. Null
        // arguments leave titleId null.
        titleId = arguments?.getLong("titleId")
        titleId?.let { id ->
            if(id != 0L) {
                presenter.loadFeature(id)
            }
        }

    }

    override fun initData() {}

    override val layoutResId: Int get() = R.layout.tv_fragment_title_feature

    override fun onDestroyView() {
        // The presenter is detached before the view is destroyed, so its later callbacks don't
        // reach requireView() without a view.
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Progress is refreshed on every resume, with the same 0-means-no-title rule as initViews.
        titleId?.let {
            if(it != 0L) {
                presenter.updateViewProgress(it)
            }
        }
    }
    /////////////////////////////////////////////////
    //    Public
    /////////////////////////////////////////////////
    /**
     * After a title's detail is available, the view state will be refreshed
     * to reflect its latest state, by updating the list component with its
     * latest associated data [assets]
     */
    override fun showAssets(assets: List<TitleAssetDetail>) {
       // Showing assets also reveals the list, even if hideLoading is never called.
       adapter?.items = assets
       showContent()
    }

    /**
     * Refreshes the list with the given asset thumbnails.
     */
    override fun showThumbnails(thumbnails: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnails
    }

    /**
     * Refreshes the list with the given watched state.
     */
    override fun showWatchLists(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    /**
     * View state extension used to let the shimmer animated
     * [com.facebook.shimmer.ShimmerFrameLayout] be visible and
     * hide the recyclerview while assets are being loaded.
     */
    override fun showLoading() {
        // The adapter shows its no-data state while the list is hidden behind the shimmer.
        adapter?.markNoData()
        // The safe call skips this step when no shimmer view is found.
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.let {
            it.visibility = View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
    }

    /**
     * View state extension used to let the shimmer animated
     * [com.facebook.shimmer.ShimmerFrameLayout] be hidden
     * and show the recyclerview.
     */
    override fun hideLoading() {
        adapter?.hideNoData()
        showContent()
    }

    /**
     * Hides the shimmer and shows the list.
     */
    fun showContent() {
        requireView().findViewById<ShimmerFrameLayout>(ViewIds.shimmerLayout)?.let {
            it.visibility = View.GONE
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
    }

    fun getFocusedPosition(): Int {
        // Returns 0 when the fragment has no view or the list isn't found.
        return view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.let { rv ->
            rv.d0(rv.focusedChild)
        } ?: 0
    }

    /**
     * Requests focus for the list unless it already has it.
     */
    fun focusList(retain: Int) {
        // Does nothing when the fragment has no view. Focus is requested only if the list doesn't
        // already hold it.
        view?.findViewById<RecyclerView>(ViewIds.recyclerView)?.let { rv ->
          if(!rv.isFocused) {
              rv.requestFocus()
          }
        }
    }

}
