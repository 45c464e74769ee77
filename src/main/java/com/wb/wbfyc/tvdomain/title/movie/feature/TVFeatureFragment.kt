/*
 * Lists a title's feature assets in a RecyclerView on TV, with the data loaded by a
 * FeaturePresenter that reports back through the FeatureView methods. initUI attaches the
 * presenter and builds the adapter. If the titleId argument is nonzero, initUI also requests the
 * feature list and the viewing progress, and onDestroyView detaches the presenter. The list is
 * hidden while loading and shown again when features arrive or loading finishes. Thumbnails and
 * watchlist details are handed to the adapter as they come in, and a clicked asset opens a resume
 * dialog.
 */
package com.wb.wbfyc.tvdomain.title.movie.feature

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.Video
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.TvFragmentTitleFeatureBinding
import com.wb.wbfyc.domain.player.DialogProvider
import com.wb.wbfyc.domain.title.movie.watch.FeaturePresenter
import com.wb.wbfyc.domain.title.movie.watch.FeatureView
import com.wb.wbfyc.extensions.ifNotNull
import timber.log.Timber

class TVFeatureFragment : AbstractFragment<TVFeatureFragment.Callback>(), FeatureView {

    override fun getMvpContext(): Context = requireContext()
    override fun getMainLayoutResId(): Int = R.layout.tv_fragment_title_feature
    override fun getMainLayoutBinding(): ViewBinding = TvFragmentTitleFeatureBinding.inflate(layoutInflater)
    /**
     * The as cast throws if _binding is null or holds another binding type.
     */
    private val binding: TvFragmentTitleFeatureBinding get() = _binding as TvFragmentTitleFeatureBinding
    private val presenter = FeaturePresenter()
    private var adapter: TVFeatureListAdapter? = null
    private var titleId: Long? = null

    interface Callback

    override fun initUI(view: View) {
        presenter.attachMvpView(this)

        // The click handler receives the asset and its position; it needs an attached activity and
        // both assetId and titleId, otherwise nothing happens.
        adapter = TVFeatureListAdapter(Glide.with(this)) { asset, position ->
            activity?.let { activity ->
                ifNotNull(asset.assetId, asset.titleId) { assetId, titleId1 ->
                    val episodes = when(asset.contentType){
                        // Only full episodes pass the adapter's episode list; other content types
                        // pass null.
                        Video.ContentTypeEnum.FULL_EPISODE -> adapter?.getEpisodeList()
                        else -> null
                    }
                    DialogProvider.showAndHandleResumeDialog(activity, position, episodes, assetId, titleId1)
                }
            }
        }

        binding.recyclerView.also {
            it.adapter = adapter
            it.itemAnimator = DefaultItemAnimator()
        }

        // Bundle.getLong returns 0 for an absent key, so a missing id and a stored 0 look alike;
        // titleId is null only when there are no arguments.
        titleId = arguments?.getLong(ArgTitleId)

        titleId?.apply {
            // Zero means no title; because apply is inline, this return leaves initUI without
            // requesting data.
            if (this == 0L) return
            presenter.fetchData(this)
            presenter.updateViewProgress(this)
        }

    }

    override fun setListeners() {

    }

    /**
     * key_code is ignored; any key moves focus to the list if the list does not already have it.
     */
    fun myOnKeyDown(key_code: Int) {
        binding.recyclerView.apply {
            if (!isFocused) requestFocus()
        }
    }

    fun getFocusedChildPosition(): Int {
        return binding.recyclerView.let { recyclerView ->
            recyclerView.getChildAdapterPosition(recyclerView.focusedChild)
        }
    }

    override fun onShowFeature(featureList: List<TitleAssetDetail>) {
        adapter?.items = featureList
        dismissLoading()
    }

    /**
     * Hides the list while loading; onShowFeature or onLoadFinish shows it again through
     * dismissLoading.
     */
    override fun onLoadStart() {
        adapter?.loadingStarted()
        binding.recyclerView.visibility = View.GONE
    }

    override fun onLoadFinish() {
        adapter?.loadingFinished()
        dismissLoading()
    }

    /**
     * Errors are only logged, and nothing here makes a hidden list visible again.
     */
    override fun onError(throwable: Throwable?) {
        Timber.i(throwable)
    }

    override fun onShowThumbnailList(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    /**
     * The stored and online thumbnail lists both replace the adapter's thumbnails in the same way.
     */
    override fun onShowThumbnailListOnline(thumbnailList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbnailList
    }

    fun dismissLoading() {
        binding.recyclerView.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        // Detached before the view goes away, so later presenter results no longer reach this
        // fragment's binding.
        presenter.detachMvpView()
        super.onDestroyView()
    }

    override fun onShowWatchlist(watchlist: List<WatchListDetail>) {
        adapter?.watchListDetails = watchlist
    }

    companion object {

        private const val ArgTitleId = "titleId"

        /**
         * The id is stored under the key that initUI reads; an id of 0 makes the fragment load
         * nothing.
         */
        fun newInstance(titleId: Long): TVFeatureFragment {
            val fragment = TVFeatureFragment()
            val args = Bundle()
            args.putLong(ArgTitleId, titleId)
            fragment.arguments = args
            return fragment
        }
    }
}
