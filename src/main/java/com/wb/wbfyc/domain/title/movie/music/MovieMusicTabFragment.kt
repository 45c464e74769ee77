/*
 * Hosts a title's music tab: it builds the adapter, asks MovieMusicPresenter for the title's data
 * and passes each presenter callback to the matching adapter property. The presenter is attached
 * in onCreate and detached in onDestroy. initUI starts the fetch after putting the adapter into
 * its loading state. Play taps travel from the adapter lambda to callbackPlay, which uses the
 * first Callback it can find.
 */
package com.wb.wbfyc.domain.title.movie.music

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Audio
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentMusicBinding
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import timber.log.Timber

class MovieMusicTabFragment : AbstractFragment<MovieMusicTabFragment.Callback> (), MovieMusicView {

    interface Callback {
        fun onMusicPlayListener(
            asset: TitleAssetDetail,
            lastPosition: Int
        )
    }

    companion object {
        val ContentTypeList: List<String> = listOf(Audio.ContentTypeEnum.MUSIC.queryString)
        private const val ArgTitleId = "titleId"

        //newInstance
        fun newInstance(titleId: Long, callback: Callback): MovieMusicTabFragment {
            val fragment: MovieMusicTabFragment = MovieMusicTabFragment()
            fragment.ownCallback = callback
            val args = Bundle()
            // The callback is kept only in a field, while the title id goes into the arguments
            // bundle, where initUI reads it back.
            args.putLong(ArgTitleId, titleId)
            fragment.arguments = args
            return fragment
        }
    }

    private var adapter: MovieMusicTabAdapter? = null
    private var titleId: Long = 0L
    private var ownCallback: Callback? = null
    /**
     * The lookup order is the callback passed to newInstance, then the parent fragment, then the
     * activity. If none implements Callback the result is null and play taps are dropped.
     */
    private val callbackPlay: Callback?
        get() = ownCallback ?: parentFragment as? Callback ?: activity as? Callback
    private val presenter : MovieMusicPresenter = MovieMusicPresenter()

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentMusicBinding.inflate(layoutInflater)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_music
    }

    override fun getMvpContext(): Context {
        return requireContext()
    }

    override fun initUI(view: View) {
        // Assumes the fragment was built by newInstance, because null arguments throw here.
        titleId = arguments?.getLong(ArgTitleId)!!
        adapter = MovieMusicTabAdapter(Glide.with(this)) { asset, lastPosition ->
            callbackPlay?.onMusicPlayListener(asset,lastPosition)
        }
        binding.musicRecycle.adapter = adapter
        val dividerItemDecoration = binding.musicRecycle
            .context
            .resources
            .getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
        binding.musicRecycle.addItemDecoration(VerticalSpaceItemDecoration(dividerItemDecoration))
        // With no item animator, each full resubmission from the adapter updates rows without
        // change animations.
        binding.musicRecycle.itemAnimator = null
        // Runs after the adapter is assigned, because FetchData calls loadingStarted through the
        // nullable adapter and the call would otherwise be skipped.
        FetchData(titleId)
    }

    override fun setListeners() {

    }

    /**
     * Casts the inherited _binding to the type that getMainLayoutBinding inflates.
     */
    private val binding: FragmentMusicBinding get() = _binding as FragmentMusicBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    private fun FetchData(titleId: Long) {
        adapter?.loadingStarted()
        presenter.fetchData(titleId)
    }

    override fun onShowAssetList(assetList: List<TitleAssetDetail>) {
        // Replacing items also clears the adapter's placeholder state.
        adapter?.items = assetList
    }

    override fun onAfterTerminate() {
        adapter?.loadingAssetsFinished()
    }

    /**
     * Errors are only logged, and the adapter is left as it is.
     */
    override fun onError(throwable: Throwable?) {
        Timber.w(throwable)
    }

    override fun onWatchList(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    override fun onShowThumbnailList(thumbList: List<VideoThumbnailURL>) {
        adapter?.thumbnails = thumbList
    }
}
