/*
 * Shows the music assets of one title in a TV list and hands play clicks to a host. initUI reads
 * the title id from the arguments, builds the adapter, shows a shimmer and asks the presenter for
 * data. The presenter answers through the MovieMusicView callbacks. Assets, thumbnails and
 * watch-list entries each arrive separately and are pushed into the adapter, and each callback
 * hides the shimmer. The presenter is attached in onCreate and detached in onDestroy, so it
 * outlives view recreation, while the adapter is tied to the view.
 */
package com.wb.wbfyc.tvdomain.title.tv.music

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.wb.brainiac.model.Audio
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvMusicBinding
import com.wb.wbfyc.domain.title.movie.music.MovieMusicPresenter
import com.wb.wbfyc.domain.title.movie.music.MovieMusicView

import timber.log.Timber

class TVMusicFragment :
    AbstractFragment<TVMusicFragment.Callback>(),
    MovieMusicView {

    interface Callback {
        fun onMusicPlayListener(asset: TitleAssetDetail, lastPosition: Int)
    }

    private var titleId = 0L
    private var ownCallback: Callback? = null
    /**
     * The play callback is resolved on each use: the instance-held callback first, then the parent
     * fragment, then the activity. If none implements Callback, the click does nothing.
     */
    private val callbackPlay: Callback?
        get() = ownCallback ?: parentFragment as? Callback ?: activity as? Callback
    private var adapter: TVMusicTabAdapter? = null

    /**
     * Puts the adapter in its loading state before the request starts, so results arrive after
     * loading begins.
     */
    private fun FetchData(titleId: Long) {
        adapter?.loadingStarted()
        presenter.fetchData(titleId)
    }

    private val presenter = MovieMusicPresenter()

    companion object {
        private const val ArgTitleId = "titleId"

        val ContentTypeList = listOf(Audio.ContentTypeEnum.MUSIC.queryString)

        fun newInstance(titleId: Long, callback: Callback) =
            TVMusicFragment().apply {
                // Kept on this instance, not in arguments; after recreation the host is used.
                ownCallback = callback
                arguments = Bundle().apply {
                    putLong(ArgTitleId, titleId)
                }
            }
    }

    private val binding: FragmentTvMusicBinding
        get() = _binding as FragmentTvMusicBinding

    fun getFocusedChildPosition() : Int
    {
        // Gives the adapter position of the focused row, or RecyclerView.NO_POSITION when that row
        // has no adapter position.
        return binding.musicRecycle.getChildAdapterPosition(binding.musicRecycle.focusedChild)
    }

    override fun getMainLayoutBinding(): ViewBinding =
        FragmentTvMusicBinding.inflate(layoutInflater)

    override fun getMainLayoutResId() = R.layout.fragment_tv_music

    override fun getMvpContext(): Context = requireContext()

    override fun initUI(view: View) {
        binding.apply {
            // If the key is missing, getLong returns 0. Only a null arguments bundle makes the !!
            // throw.
            titleId = arguments?.getLong(ArgTitleId)!!

            adapter = TVMusicTabAdapter(Glide.with(this@TVMusicFragment), { asset, lastPosition ->
                callbackPlay?.onMusicPlayListener(asset, lastPosition)
            })

            musicRecycle.adapter = adapter
            // Disabling the item animator stops change animations as rows are refreshed by the
            // separate data callbacks.
            musicRecycle.itemAnimator = null
            shimmerViewContainerMusic.setVisibility(View.VISIBLE)
            FetchData(titleId)
        }
    }

    fun myOnKeyDown(key_code : Int) {
        with(binding) {
            // When the list lacks focus, focus is moved back after 100 ms, and the scroll to the
            // first row runs before requestFocus.
            if (!musicRecycle.isFocused) {
                Handler().postDelayed({
                    musicRecycle.scrollToPosition(0)
                    musicRecycle.requestFocus()
                }, 100)
            }
        }
    }

    override fun setListeners() {
    }

    /**
     * Ends the adapter's loading state and hides the shimmer when the presenter's request
     * finishes.
     */
    override fun onAfterTerminate() {
        adapter?.loadingAssetsFinished()
        binding.shimmerViewContainerMusic.setVisibility(View.GONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachMvpView(this)
    }

    override fun onDestroyView() {
        // The adapter is dropped with the view, so later presenter callbacks skip the adapter
        // through the safe calls.
        adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun onError(throwable: Throwable?) {
        // On failure the shimmer is hidden and the error is only logged; the adapter keeps
        // whatever data it already holds.
        Timber.w(throwable)
        binding.shimmerViewContainerMusic.setVisibility(View.GONE)
    }

    override fun onShowAssetList(assetList: List<TitleAssetDetail>) {
        // Each data set replaces the adapter's matching list independently, so the three callbacks
        // can arrive in any order.
        adapter?.items = assetList
        binding.shimmerViewContainerMusic.setVisibility(View.GONE)
    }

    override fun onShowThumbnailList(thumbList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbList
        binding.shimmerViewContainerMusic.setVisibility(View.GONE)
    }

    override fun onWatchList(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
        binding.shimmerViewContainerMusic.setVisibility(View.GONE)
    }
}
