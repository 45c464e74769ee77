/*
 * Shows the music assets of one title in a RecyclerView, filled by a presenter that reports back
 * through the show methods. initViews reads the title id, wires the adapter's play clicks to the
 * callback, shows the shimmer layout and requests assets, and each later show call hides the
 * shimmer again. The presenter is attached in onCreate and detached in onDestroy, so it outlives
 * any one view, while the adapter lives only from initViews to onDestroyView.
 */
package tv.music

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Audio
import com.wb.brainiac.model.TitleAssetDetail
import com.wb.brainiac.model.VideoThumbnailURL
import com.wb.brainiac.model.WatchListDetail
import com.wb.wbfyc.R

class MusicFragment : app.base.CallbackFragment<MusicFragment.MusicCallback>(), app.browse.MusicView {
    private val presenter = app.browse.MusicPresenter()

    private var adapter: TitleMusicAdapter? = null

    private var titleId: Long = 0L
    private var ownCallback: MusicCallback? = null
    /**
     * Resolved on every access: the instance set by newInstance wins, else a parent fragment or
     * activity implementing MusicCallback, else null and the play click is dropped.
     */
    private val callbackListener: MusicCallback?
        get() = ownCallback ?: parentFragment as? MusicCallback ?: activity as? MusicCallback


    interface MusicCallback {
        fun onTitlePlay(title: TitleAssetDetail, progress: Int)
    }

    /**
     * Pausing only sets a flag, so any rebuild before new items arrive, such as thumbnails or
     * watch lists landing first, yields no rows until items arrive or hidePlaceholders resumes the
     * adapter.
     */
    private fun refreshAssets(titleId: Long) {
        this.adapter?.pause()
        this.presenter.showAssets(titleId)
    }


    override val layoutResId: Int get() = R.layout.fragment_tv_music

    override fun initViews(view: View) {
        // Throws if arguments are missing; newInstance always sets them.
        this.titleId = arguments?.getLong(ARG_TITLE_ID)!!

        this.adapter = TitleMusicAdapter(
            glide = Glide.with(this)
        ) { titleAssetDetail: TitleAssetDetail, progress: Int ->
            callbackListener?.onTitlePlay(titleAssetDetail, progress)
        }

        val titlesRecyclerView = this.requireView().findViewById<RecyclerView>(res.ViewIds.titlesRecyclerView)
        titlesRecyclerView.adapter = this.adapter
        // With no animator, each resubmitted row list appears without change animations.
        titlesRecyclerView.itemAnimator = null

        requireView().findViewById<com.facebook.shimmer.ShimmerFrameLayout>(res.ViewIds.shimmerLayout)?.visibility =
            View.VISIBLE

        refreshAssets(titleId = this.titleId)
    }

    override fun initData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.presenter.attachView(this)
    }

    override fun showAssets(assetList: List<TitleAssetDetail>) {
        // The view is read with a safe call because presenter results can arrive after
        // onDestroyView.
        this.adapter?.items = assetList
        view?.findViewById<com.facebook.shimmer.ShimmerFrameLayout>(res.ViewIds.shimmerLayout)?.visibility =
            View.GONE
    }

    override fun showWatchLists(watchList: List<WatchListDetail>) {
        this.adapter?.watchListDetails = watchList
        view?.findViewById<com.facebook.shimmer.ShimmerFrameLayout>(res.ViewIds.shimmerLayout)?.visibility =
            View.GONE
    }

    override fun showThumbnails(thumbList: List<VideoThumbnailURL>) {
        this.adapter?.thumbnails = thumbList
        view?.findViewById<com.facebook.shimmer.ShimmerFrameLayout>(res.ViewIds.shimmerLayout)?.visibility =
            View.GONE
    }

    override fun hidePlaceholders() {
        this.adapter?.resume()
        view?.findViewById<com.facebook.shimmer.ShimmerFrameLayout>(res.ViewIds.shimmerLayout)?.visibility =
            View.GONE
    }

    override fun onDestroyView() {
        // The presenter stays attached past this point; with the adapter null, later show calls
        // leave the list untouched.
        this.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        this.presenter.detachView()
        super.onDestroy()
    }

    fun getFocusedItemPosition(): Int {
        val list = requireView().findViewById<RecyclerView>(res.ViewIds.titlesRecyclerView)
        val focusedChild = list.focusedChild
        return list.d0(focusedChild)
    }

    fun requestListFocus(focusFleetPosition: Int) {
        // Acts only when the list itself lacks focus, and runs focusFirstItem 100 ms later on a
        // new main-looper Handler, after the current message has finished.
        if (!requireView().findViewById<RecyclerView>(res.ViewIds.titlesRecyclerView).isFocused) {
            android.os.Handler().postDelayed({
                focusFirstItem(this)
            }, 100)
        }
    }


    private fun focusFirstItem(fragment: MusicFragment) {
        fragment.view?.findViewById<RecyclerView>(res.ViewIds.titlesRecyclerView)?.k1(0)
        fragment.view?.findViewById<RecyclerView>(res.ViewIds.titlesRecyclerView)?.requestFocus()
    }

    companion object {
        private val contentTypes = listOf(Audio.ContentTypeEnum.MUSIC.queryString)
        private const val ARG_TITLE_ID = "titleId"

        fun newInstance(titleId: Long, callbackListener: MusicCallback): MusicFragment {
            val frag = MusicFragment()
            // Kept on this instance, not in arguments; after recreation the host is used.
            frag.ownCallback = callbackListener
            val args: Bundle = Bundle().also { it.putLong(ARG_TITLE_ID, titleId) }
            frag.arguments = args
            return frag
        }
    }
}
