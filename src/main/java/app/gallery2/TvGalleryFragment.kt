/*
 * Shows a title's gallery on TV as a one-column list. The title id travels in the arguments
 * bundle, and initViews reads it, builds the adapter and list, shows a shimmer placeholder and
 * asks a GalleryPresenter to load. The presenter is attached in onCreate and detached in
 * onDestroy. It calls back showAssets, which fills the adapter and hides the shimmer, and later
 * showImages with the URLs. getFocusedPosition reads the focused row. requestFocusDelayed scrolls
 * to the top and refocuses the list after a delay when the list lacks focus.
 */
package app.gallery2

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.CallbackFragment
import app.ui.BottomSpacingDecoration
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import gallery.GalleryPresenter
import gallery.TitleGalleryView

class TvGalleryFragment : CallbackFragment<TvGalleryFragment.Listener>(), TitleGalleryView {

    companion object {
        private val contentTypes = listOf(
            Image.ContentTypeEnum.GALLERY.serializedValue,
            Image.ContentTypeEnum.GALLERY_CAST.serializedValue,
            Image.ContentTypeEnum.GALLERY_MUTIPLE.serializedValue,
            Image.ContentTypeEnum.GALLERY_SINGLE.serializedValue,
            Image.ContentTypeEnum.HEADSHOTS.serializedValue,
            Image.ContentTypeEnum.SET.serializedValue
        )

        fun newInstance(titleId: Long, callback: Listener): TvGalleryFragment {
            val fragment = TvGalleryFragment()
            fragment.ownListener = callback

            val bundle = Bundle()
            bundle.putLong("titleId", titleId)
            fragment.arguments = bundle

            return fragment
        }
    }


    private var adapter: GalleryAdapter? = null
    private val presenter = GalleryPresenter()
    private var titleId = 0L
    private var ownListener: Listener? = null
    private val listener: Listener?
        get() = ownListener ?: parentFragment as? Listener ?: activity as? Listener

    override val layoutResId: Int get() = R.layout.fragment_tv_gallery

    override fun initData() {}

    override fun showAssets(assetList: List<TitleAssetDetailForImage>) {
        adapter?.setAssets(assetList)
        // Only the asset list hides the shimmer; the image URLs that arrive later leave it as it
        // is.
        view?.findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutGallery)?.visibility = View.GONE
    }

    override fun showImages(imageUrlList: List<ImageURL>) {
        adapter?.setImageUrls(imageUrlList)
    }

    override fun initViews(view: View) {
        // If no arguments were set, !! throws. If the bundle lacks the key, getLong gives 0, so
        // title 0 is loaded.
        titleId = arguments?.getLong("titleId")!!
        // listener is read at click time, so clicks go to the listener this instance was created
        // with, or to its host after recreation.
        adapter = GalleryAdapter(Glide.with(this)) { assetsList, imageUrls, numberOfImage ->
            listener?.onAssetsLoaded(assetsList, imageUrls, numberOfImage)
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // A span count of 1 makes the grid a single column.
            layoutManager = GridLayoutManager(activity, 1)
            adapter = this@TvGalleryFragment.adapter
            val bottomSpacing = context.resources.getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
            addItemDecoration(BottomSpacingDecoration(bottomSpacing))
            // With a null item animator, rows update in place without item animations when assets
            // or images arrive.
            itemAnimator = null
        }

        requireView().findViewById<ShimmerFrameLayout>(R.id.shimmerLayoutGallery)?.visibility = View.VISIBLE

        presenter.loadGallery(titleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching in onCreate means the view is attached before initViews, which needs the
        // fragment's view, calls loadGallery.
        presenter.attachView(this)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Get the focused item position in the recyclerview.
     */
    fun getFocusedPosition(): Int {
        val rw: RecyclerView = requireView().findViewById(R.id.recyclerView)
        return rw.getChildAdapterPosition(rw.focusedChild)
    }

    fun requestFocusDelayed(previousFocusedPosition: Int) {
        val rw = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // isFocused is true only when the RecyclerView itself holds focus, not when one of its
        // rows does.
        val hasFocus = rw.isFocused

        if (!hasFocus) {

            // The lambda runs 100 ms later on this thread's looper. scrollToTopAndFocus goes
            // through view?, so it does nothing if the fragment's view is gone by then.
            Handler().postDelayed({
                scrollToTopAndFocus()
            }, 100)
        }
    }

    private fun scrollToTopAndFocus() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to position 0 happens before focus is requested, so the first row is on screen
        // when focus lands.
        recyclerView?.scrollToPosition(0)
        val focusedChild = view?.findViewById<ViewGroup>(R.id.recyclerView)
        focusedChild?.requestFocus()
    }


    // Put all callbacks you neet here
    interface Listener {
        /**
         * focusPosition receives the adapter callback's third argument unchanged.
         */
        fun onAssetsLoaded(assets: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, focusPosition: Int)
    }
}
