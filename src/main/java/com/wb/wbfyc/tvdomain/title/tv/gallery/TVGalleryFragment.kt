/*
 * Shows a title's gallery images on TV as a one-column vertical list. initUI reads the title id
 * from the arguments, builds a TVGalleryTabAdapter, shows a shimmer and asks the presenter to
 * fetch. The presenter answers through onFetchImageList and onFetchImageUrlList, which feed the
 * adapter, or through onError. Item clicks go to a Callback looked up at click time.
 */
package com.wb.wbfyc.tvdomain.title.tv.gallery

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Image
import com.wb.brainiac.model.ImageURL
import com.wb.brainiac.model.TitleAssetDetailForImage
import com.wb.wbfyc.R
import com.wb.wbfyc.app.AbstractFragment
import com.wb.wbfyc.databinding.FragmentTvGalleryBinding
import com.wb.wbfyc.domain.title.tv.gallery.TvGalleryPresenter
import com.wb.wbfyc.domain.title.tv.gallery.TvGalleryView
import com.wb.wbfyc.view.VerticalSpaceItemDecoration
import timber.log.Timber

class TVGalleryFragment : AbstractFragment<TVGalleryFragment.Callback>(), TvGalleryView {

    /**
     * Receives every matched asset and URL, in list order, plus the index of the clicked one
     * within them.
     */
    interface Callback {
        fun galleryItemClick(assests: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int)
    }

    private val presenter = TvGalleryPresenter()
    /**
     * Casts the base class's _binding, and throws if it is null or holds another binding type.
     */
    private val binding
        get() = _binding as FragmentTvGalleryBinding

    private var adapter: TVGalleryTabAdapter? = null
    private var titleId: Long = 0L
    /**
     * Kept only in memory, not in the arguments, so a recreated fragment has null here and falls
     * back to its host.
     */
    private var ownCallback: Callback? = null
    /**
     * Lookup order is the fragment's own callback, then the parent fragment, then the activity. If
     * none implements Callback, clicks are dropped.
     */
    private val adapterCallback: Callback?
        get() = ownCallback ?: parentFragment as? Callback ?: activity as? Callback

    /**
     * Returns RecyclerView.NO_POSITION (-1) when no child of the list holds focus.
     */
    fun getFocusedChildPosition() =
        binding.galleryRecycler.getChildAdapterPosition(binding.galleryRecycler.focusedChild)

    override fun getMainLayoutBinding(): ViewBinding {
        return FragmentTvGalleryBinding.inflate(layoutInflater)
    }

    override fun getMainLayoutResId(): Int {
        return R.layout.fragment_tv_gallery
    }

    override fun getMvpContext(): Context {
        return requireContext()
    }

    override fun initUI(view: View) {
        // The !! throws when the fragment has no arguments. A bundle without the key yields 0.
        titleId = arguments?.getLong(ArgTitleId)!!

        // adapterCallback is read at click time, so clicks go to the callback this instance was
        // created with, or to its host after recreation.
        adapter = TVGalleryTabAdapter(Glide.with(this)) { assets: List<TitleAssetDetailForImage>, imageUrls: List<ImageURL>, position: Int ->
            adapterCallback?.galleryItemClick(
                assets,
                imageUrls,
                position
            )
        }

        with(binding.galleryRecycler) {
            // A span count of 1 gives a single column.
            layoutManager = GridLayoutManager(activity, 1)
            adapter = this@TVGalleryFragment.adapter

            val itemOffset = context.resources
                .getDimensionPixelSize(R.dimen.episodesListAdapterDivider)
            addItemDecoration(VerticalSpaceItemDecoration(itemOffset))

            // Without an item animator, resubmitted lists update in place with no change
            // animations.
            itemAnimator = null
        }
        // The shimmer stays visible until the image list arrives or an error is reported.
        binding.shimmerViewContainerGallery.visibility = View.VISIBLE
        presenter.fetchData(titleId)
    }

    fun myOnKeyDown(key_code: Int) {
        with(binding) {
            // isFocused is true only when the RecyclerView itself has focus, so this also runs
            // while one of its children is focused. It then scrolls to the top and refocuses the
            // list after a 100 ms delay.
            if (!galleryRecycler.isFocused) {
                Handler().postDelayed({
                    galleryRecycler.scrollToPosition(0)
                    galleryRecycler.requestFocus()
                }, 100)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with detachMvpView in onDestroy, so the presenter keeps this view for the
        // fragment's whole life.
        presenter.attachMvpView(this)
    }

    override fun onDestroy() {
        presenter.detachMvpView()
        super.onDestroy()
    }

    override fun onError(throwable: Throwable?) {
        // Only the shimmer is hidden. The list keeps whatever it showed and no error UI appears.
        binding.shimmerViewContainerGallery.visibility = View.GONE
        Timber.w(throwable)
    }

    override fun onFetchImageList(assetList: List<TitleAssetDetailForImage>) {
        // Setting assets makes the adapter rebuild and resubmit its rows. The shimmer is hidden
        // here and not when URLs arrive.
        adapter?.assets = assetList
        binding.shimmerViewContainerGallery.visibility = View.GONE
    }

    override fun onFetchImageUrlList(imageUrlList: List<ImageURL>) {
        // Rows appear only for assets whose ids match an entry here, so either list may arrive
        // first.
        adapter?.imageUrls = imageUrlList
    }

    override fun setListeners() {
    }

    companion object {
        private const val ArgTitleId = "titleId"
        /**
         * Serialized values of the image content types that count as gallery images.
         */
        val ContentTypeList = listOf(
            Image.ContentTypeEnum.GALLERY.serializedValue,
            Image.ContentTypeEnum.GALLERY_CAST.serializedValue,
            Image.ContentTypeEnum.GALLERY_MUTIPLE.serializedValue,
            Image.ContentTypeEnum.GALLERY_SINGLE.serializedValue,
            Image.ContentTypeEnum.HEADSHOTS.serializedValue,
            Image.ContentTypeEnum.SET.serializedValue
        )

        /**
         * The title id goes into the arguments and survives recreation, while the callback does
         * not.
         */
        fun newInstance(titleId: Long, callback: Callback): TVGalleryFragment {
            val fragment = TVGalleryFragment()
            fragment.ownCallback = callback
            val bundle = Bundle()
            bundle.putLong(ArgTitleId, titleId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
