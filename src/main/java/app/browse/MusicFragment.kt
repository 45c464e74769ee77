/*
 * Shows the music assets of one title. It reads titleId from its arguments, puts a MusicAdapter on
 * the RecyclerView, shows placeholders and asks MusicPresenter to load. The presenter answers
 * through the MusicView methods, each of which hands its list to the adapter, which rebuilds its
 * rows. A tapped row goes to the companion's shared listener through onItemPlay. The presenter is
 * attached in onCreate and detached in onDestroy.
 */
package app.browse

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Audio
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R
import app.base.CallbackFragment
import app.ui.BottomSpacingDecoration
import com.wb.wbfyc.ids.ViewIds

class MusicFragment : CallbackFragment<MusicFragment.PlayListener>(), MusicView {
    private val presenter = MusicPresenter()
    private var titleId: Long = 0
    /**
     * Null until initViews runs; each view callback uses a safe call, so updates arriving before
     * then are dropped.
     */
    private var adapter: MusicAdapter? = null

    interface PlayListener {
        fun onItemPlay(assetDetail: TitleAssetDetail, requestedStartPosition: Int)
    }

    companion object {
        /**
         * The companion holds this listener, so every instance shares it and the latest
         * newInstance call, or attaching to a host fragment or activity that implements it,
         * replaces it.
         */
        var listener: PlayListener? = null
        /**
         * Content-type query strings sent with the title asset request, limited to music.
         */
        val musicContentTypes: List<String> = listOf(Audio.ContentTypeEnum.MUSIC.queryString)
        /**
         * Sets the shared companion listener before the fragment exists and stores titleId in the
         * arguments for initViews to read.
         */
        fun newInstance(titleId: Long, callback: PlayListener): MusicFragment {
            listener = callback
            val fragment = MusicFragment()
            val args = Bundle()
            args.putLong("titleId", titleId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Placeholders go up before the request, so loading rows show until data arrives or
     * hidePlaceholders runs.
     */
    private fun loadTitleAssets(titleId: Long) {
        val adapter = adapter
        adapter?.showPlaceholders()
        presenter.showAssets(titleId)
    }

    override fun showAssets(assetList: List<TitleAssetDetail>) {
        adapter?.items = assetList
    }

    override fun showWatchLists(watchList: List<WatchListDetail>) {
        adapter?.watchListDetails = watchList
    }

    override fun hidePlaceholders() {
        val adapter = adapter
        adapter?.hidePlaceholders()
    }

    override fun showThumbnails(thumbList: List<VideoThumbnailURL>) {
        val adapter = adapter
        adapter?.thumbnails = thumbList
    }

    override val layoutResId: Int get() = R.layout.fragment_music

    override fun initData() {}

    override fun initViews(view: View) {
        // Throws if the arguments are missing; a missing key reads as 0 from getLong.
        this.titleId = arguments?.getLong("titleId")!!

        val glide = Glide.with(this)
        // The lambda reads listener at click time, so it reaches whichever listener is current
        // then, or does nothing if it is null.
        adapter = MusicAdapter(
            glide = glide,
            onPlayListener = { assetDetail, requestStartPosition -> listener?.onItemPlay(assetDetail, requestStartPosition) })

        val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        recyclerView.adapter = adapter
        val desiredDividerThicknessInPx =
            recyclerView.context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
        recyclerView.addItemDecoration(BottomSpacingDecoration(desiredDividerThicknessInPx))
        // With no item animator, resubmitted rows change without animation.
        recyclerView.itemAnimator = null

        loadTitleAssets(titleId)
    }

    /**
     * A parent fragment implementing PlayListener takes precedence over the context; if neither
     * implements it, the listener set by newInstance stays.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? PlayListener ?: context as? PlayListener)?.let { listener = it }
    }

    override fun onDetach() {
        // Clears the listener only when it is this fragment's host, so a callback passed to
        // newInstance survives detaching.
        if (listener === activity || listener === parentFragment) listener = null
        super.onDetach()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
